/*
 * Declares access to read news ids through a HaveReadDao and an IHaveReadIdModel.
 * getReadListFromDB takes a fragment id and a category id and hands the ids to a callback taking
 * List<Long> instead of returning them.
 */
package net.lantetix.phone.app.model.repository.repositories;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel;
import net.lantetix.phone.database.dao.HaveReadDao;

import org.jetbrains.annotations.NotNull;

public interface IHaveReadIdRepository {
    /**
     * 取得db物件
     */
    @NotNull
    HaveReadDao getHaveReadDao();

    /**
     * 取得已閱讀新聞id的物件
     */
    @NotNull
    IHaveReadIdModel getHaveReadIdModel();

    /**
     * 重新整理已閱讀新聞資料
     */
    void refreshHaveRead();

    /**
     * 用協程取得db資料
     * @param fragmentId - 頁面 id
     */
    void getReadListFromDB(short fragmentId, short categoryId, @NotNull Function1<? super List<Long>, Unit> callback);

    /**
     * 清空已閱讀新聞資料
     */
    void clearHaveReadTasks();

    void destroy();
}
