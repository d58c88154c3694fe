/*
 * Deletes guest_news_read rows older than a timestamp through the DAO's shared delete statement,
 * runs the delete inside a transaction and returns Kotlin's Unit.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import net.lantetix.phone.database.dao.GuestNewsReadDao_Impl;

public final class GuestNewsReadDeleteTask implements Callable {
  public final GuestNewsReadDao_Impl dao;

  public final long timestamp;

  public GuestNewsReadDeleteTask(GuestNewsReadDao_Impl dao, long timestamp) {
    this.dao = dao;
    this.timestamp = timestamp;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.dao.__timestampDeleteAdapterOfGuestNewsReadEntity.acquire();
    // The timestamp fills the statement's single parameter, and it is bound before the transaction
    // opens.
    _stmt.bindLong(1, timestamp);
    // The outer finally returns the statement to the DAO even when beginTransaction throws. If
    // executeUpdateDelete throws, endTransaction runs without setTransactionSuccessful and the
    // delete is rolled back.
    try {
      this.dao.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.dao.__db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        this.dao.__db.endTransaction();
      }
    } finally {
      this.dao.__timestampDeleteAdapterOfGuestNewsReadEntity.release(_stmt);
    }
  }
}
