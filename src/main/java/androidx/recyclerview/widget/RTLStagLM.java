package androidx.recyclerview.widget;

/**
 * The app's staggered grid for GIFs (a project class in the library's package, to reach its
 * package-private isLayoutRTL): setRtl(true) lays the columns out right to left.
 */
public class RTLStagLM extends StaggeredGridLayoutManager {
    private boolean rtl;

    public RTLStagLM(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
        requestLayout();
    }

    @Override
    boolean isLayoutRTL() {
        return rtl || super.isLayoutRTL();
    }
}
