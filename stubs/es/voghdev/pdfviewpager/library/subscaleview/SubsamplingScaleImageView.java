// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), which no registry serves: the zoomable page
// view's class (the app reads only its name).
package es.voghdev.pdfviewpager.library.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {
    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
