/*
 * Groups a list of videos with totalCount, countOfPerPage and lastId.
 */
package net.lantetix.phone.app.model.data.bean

class EditorsChoiceBean(val totalCount: Int,
                        val countOfPerPage: Int,
                        val lastId: Long,
                        val videos: List<VideoBean>)
