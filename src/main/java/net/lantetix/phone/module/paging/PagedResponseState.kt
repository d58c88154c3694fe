package net.lantetix.phone.module.paging

import java.net.HttpURLConnection

/**
 * 藉由網路請求後得到的 response 作為基本資料判斷目前伺服器回應的狀態
 */
sealed class PagedResponseState(open val isInitialLoad: Boolean) {

    companion object {

        /**
         * 藉由網路請求後得到的 response 作為基本資料判斷目前伺服器回應的狀態
         *
         * @param isInitialLoad 本次載入是否為初次載入
         * @param httpStatusCode 伺服器回應 response 所回傳的 http status code
         * @param isEmpty 伺服器回應 response 所回傳的資料是否為空(即無元素)
         * @param hasSession 伺服器回應 response 是否回傳 session
         * @return PagedResponseState
         */
        fun getState(isInitialLoad: Boolean, httpStatusCode: Int, isEmpty: Boolean, hasSession: Boolean): PagedResponseState {
            // Branches are checked in order, so 200 takes the first branch and never reaches the
            // 201..299 range.
            return when (httpStatusCode) {
                HttpURLConnection.HTTP_OK -> {
                    if (isEmpty) {
                        PagedEmptyList(isInitialLoad)
                    } else {
                        PagedSuccess(isInitialLoad, hasSession)
                    }
                }

                // 取 204、201~299 及 404 status code
                HttpURLConnection.HTTP_NO_CONTENT,
                in HttpURLConnection.HTTP_CREATED until HttpURLConnection.HTTP_MULT_CHOICE,
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    // For 2xx other than 200 and for 404, no items means no more data; items still
                    // count as success.
                    if (isEmpty) {
                        PagedNoMore(isInitialLoad)
                    } else {
                        PagedSuccess(isInitialLoad, hasSession)
                    }
                }

                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    PagedError(isInitialLoad, "HTTP_BAD_REQUEST")
                }

                else -> {
                    // Every other code, such as 3xx or 5xx, becomes an error naming the code, e.g.
                    // "Error status code 500".
                    PagedError(isInitialLoad, "Error status code $httpStatusCode")
                }
            }
        }
    }

}
