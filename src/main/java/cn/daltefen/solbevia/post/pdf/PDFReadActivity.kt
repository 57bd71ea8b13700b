/*
 * Hosts one PDFReadFragment under a route, building it from the launching intent so its extras
 * reach the fragment.
 */
package cn.daltefen.solbevia.post.pdf

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * PDF阅读
 */
@Route(path = "/post/PDFReadActivity")
class PDFReadActivity : SingleFragmentActivity<PDFReadFragment>() {

    /**
     * The whole intent is passed; the fragment copies its extras into its arguments.
     */
    override fun createFragmentInstance(): PDFReadFragment {
        return PDFReadFragment.createFragment(intent)
    }

    override fun getFragmentClass(): Class<PDFReadFragment> {
        return PDFReadFragment::class.java
    }
}
