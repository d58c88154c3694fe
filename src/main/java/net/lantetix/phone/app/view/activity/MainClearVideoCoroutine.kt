/*
 * Suspends while Main's listVideoDao runs deleteAll.
 */
package net.lantetix.phone.app.view.activity

suspend fun mainClearVideoCoroutine(main: Main) {
    main.listVideoDao.deleteAll()
}
