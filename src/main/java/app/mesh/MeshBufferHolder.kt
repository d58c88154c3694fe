/*
 * A mutable holder whose four public fields mean different things depending on which constructor
 * built it. From a SubMesh it holds the vertex count, GL buffers for vertices and texture
 * coordinates, and the GLES draw mode. The other constructors store an activity with a count and
 * text, allocate an array of a given size, or start an exception list capped at a limit.
 * addException needs the kind-4 layout, where exceptions is a list and count is its cap.
 */
package app.mesh

import android.opengl.GLES20
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox
import com.google.android.exoplayer2.util.GlUtil
import com.google.android.exoplayer2.video.spherical.Projection.SubMesh
import com.google.android.gms.internal.ads.zzaip
import java.nio.file.FileSystemException
import java.nio.file.Path
import net.lantetix.phone.app.view.activity.BookmarkActivity

class MeshBufferHolder {
    @JvmField var total: Int = 0
    @JvmField var target: Any? = null
    @JvmField var count: Int = 0
    @JvmField var exceptions: Any? = null

    constructor(mesh: SubMesh) {
        count = mesh.vertexCount
        target = mesh.vertices.let(GlUtil::createBuffer)
        exceptions = mesh.textureCoords.let(GlUtil::createBuffer)

        // GL constants derived from mesh.mode are what the draw call uses as its primitive type.
        total = when (mesh.mode) {
            1 -> GLES20.GL_TRIANGLE_STRIP
            2 -> GLES20.GL_TRIANGLE_FAN
            else -> GLES20.GL_TRIANGLES
        }
    }

    constructor(activity: BookmarkActivity, count: Int, text: String) {
        this.exceptions = activity
        this.count = count
        this.target = text
        this.total = 0
    }

    // kind 4 starts an empty exception list with the given limit, other kinds allocate an array of the given size
    constructor(size: Int, kind: Int) {
        when (kind) {
            3 -> {
                target = arrayOfNulls<zzaip>(size)
                total = 0
            }
            4 -> {
                count = size
                exceptions = ArrayList<Exception>()
            }
            else -> {
                target = arrayOfNulls<TrackEncryptionBox>(size)
                total = 0
            }
        }
    }

    constructor()

    @Suppress("UNCHECKED_CAST")
    fun addException(exception: Exception) {
        // total counts every exception offered, including dropped ones. For example, with count 2,
        // three calls leave total at 3 and the list at size 2.
        this.total++
        val list = exceptions as MutableList<Exception>
        if (list.size < count) {
            // When target holds a Path, the stored exception is a FileSystemException naming that
            // path, with the original exception as its cause.
            val path = target as Path?
            val modified = if (path != null) FileSystemException(path.toString()).apply { initCause(exception) } else exception
            list.add(modified)
        }
    }

}
