package net.lantetix.phone.app.model.data.requestvo;

/**
 * The {@link BaseReqVo} implementation for getting photo data by album id.
 */
public class PhotoReqVo extends BaseReqVo {
    private long album_id;

    public long getAlbumId() {
        return album_id;
    }

    /**
     * No range check here; FullscreenPresenterImpl treats ids of zero or below as unavailable.
     */
    public void setAlbumId(long albumId) {
        this.album_id = albumId;
    }
}
