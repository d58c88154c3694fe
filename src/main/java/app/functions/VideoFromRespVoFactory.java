/*
 * Each invoke builds a new FrBoBuTing005RespVo from the id and programType held since
 * construction, sets its video type, and converts it with toVideo. Because a fresh object is made
 * on every call, calls never share or change an earlier result.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVoKtKt;
import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository;

// Builds a video from a minimal response object holding only the id and program type
public final class VideoFromRespVoFactory implements Function0 {
    public final long id;
    public final int programType;
    public final VideoContentListRepository repository;

    public VideoFromRespVoFactory(VideoContentListRepository videoContentListRepository, long id, int programType) {
        this.repository = videoContentListRepository;
        this.id = id;
        this.programType = programType;
    }

    @Override
    public final Object invoke() {
        FrBoBuTing005RespVo frBoBuTing005RespVo = new FrBoBuTing005RespVo();
        frBoBuTing005RespVo.setId(this.id);
        frBoBuTing005RespVo.setProgramType(this.programType);
        // The video type is always the short 0, whatever the id or program type. Fields not set
        // here keep whatever the no-argument constructor gives them.
        frBoBuTing005RespVo.setVideoType((short) 0);
        // The second argument to toVideo is always 0 here. For example, id 42 with programType 3
        // yields toVideo applied to an object holding 42, 3 and video type 0.
        return FrBoBuTing005RespVoKtKt.toVideo(frBoBuTing005RespVo, 0);
    }
}
