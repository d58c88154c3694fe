/*
 * Holds a program's details with its videos; unlike ProgramBean, it is not parcelable.
 */
package net.lantetix.phone.app.model.data.bean

class ProgramInfoBean(
        val id: Long,
        val name: String,
        val description: String,
        val img: String,
        val videos: List<VideoBean>
)
