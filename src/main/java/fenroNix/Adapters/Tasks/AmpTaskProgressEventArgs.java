package fenroNix.Adapters.Tasks;

/**
 * Raised for each reply part of a task, after the part was parsed into the request's
 * CurrentResponse.
 */
public class AmpTaskProgressEventArgs extends AmpTaskEventArgs {

    private final AmpMessageResponse response;
    private final int pageNumber;
    private final int totalPages;

    public AmpTaskProgressEventArgs(AmpServerRequest request, AmpMessageResponse response, int pageNumber, int totalPages) {
        super(request);
        this.response = response;
        this.pageNumber = pageNumber;
        this.totalPages = totalPages;
    }

    /**
     * The unpacked reply part.
     */
    public final AmpMessageResponse getResponse() {
        return response;
    }

    /**
     * 1 for the first reply part of the task, 2 for the second and so on.
     */
    public final int getPageNumber() {
        return pageNumber;
    }

    public final int getTotalPages() {
        return totalPages;
    }
}
