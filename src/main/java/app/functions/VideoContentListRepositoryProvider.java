/*
 * Kind 0 queries the DAO for a paging source and stores it on the repository. The other kinds wrap
 * the logTag in Koin parameters. The kind is fixed at construction, and every call rereads the
 * repository's fields.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository;
import net.lantetix.phone.database.dao.ListVideoDao;

import org.koin.core.parameter.ParametersHolderKt;

// Kind 0 creates and stores a new paging source; the others build Koin parameters
public final class VideoContentListRepositoryProvider implements Function0 {
    public final int kind;
    public final VideoContentListRepository repository;

    /**
     * The constructor parameter named i is the value stored as kind.
     */
    public VideoContentListRepositoryProvider(VideoContentListRepository videoContentListRepository, int i) {
        this.kind = i;
        this.repository = videoContentListRepository;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        VideoContentListRepository videoContentListRepository = this.repository;
        switch (i) {
            case 0:
                // The DAO comes from dao.getValue() and is cast to ListVideoDao. It is queried
                // with the listType and listId current at call time. The assignment expression
                // yields the stored source, so the caller gets the same object now held in
                // pagingSource, and each call replaces what was there before.
                return videoContentListRepository.pagingSource = ((ListVideoDao) videoContentListRepository.dao.getValue()).getAllByPagingSource(videoContentListRepository.listType, videoContentListRepository.listId);
            case 1:
                // Kind 1 and any other value, negative ones included, build the same one-element
                // holder from logTag.
                return ParametersHolderKt.parametersOf(videoContentListRepository.logTag);
            default:
                return ParametersHolderKt.parametersOf(videoContentListRepository.logTag);
        }
    }
}
