/*
 * Shows a PDF whose address arrives as the "KEY_URL" argument. The file is downloaded on the IO
 * dispatcher into the external cache, or reused from there, and its path is handed to a
 * PDFPagerAdapter shown in a view pager. A main-thread coroutine scope drives the load and is
 * cancelled in onDestroyView. The state layout switches between empty, content and network-error
 * views, and the error view's click repeats the whole load.
 */
package cn.daltefen.solbevia.post.pdf

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.base.BaseFragment
import cn.daltefen.solbevia.databinding.FragmentPdfReadBinding
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * pdf阅读页
 */
class PDFReadFragment: BaseFragment() {
    /**
     * Nullable, so every use goes through ?. and does nothing until bindView sets it.
     */
    private var binding: FragmentPdfReadBinding? = null
  /**
   * The main dispatcher lets UI calls follow the download without switching threads. The lazy
   * delegate keeps one scope for the fragment's lifetime.
   */
  private val coroutineScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    companion object Factory{
        fun createFragment(intent:Intent):PDFReadFragment{
            return PDFReadFragment().apply {
                arguments = Bundle().apply {
                   // Copies every extra, so "KEY_URL" ends up in the fragment's arguments.
                   putAll(intent.extras)
                }
            }
        }
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        view?.apply {
            // view is the swipe-back frame around the inflated layout; the binding is of the layout's root
            binding = FragmentPdfReadBinding.bind(findViewById<View>(R.id.fl_top)?.parent as View)
        }
    }

    override fun initImmersionBar() {
        binding?.apply {
            mImmersionBar.statusBarDarkFont(true)
                .titleBar(flTop)
                .init()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineScope.cancel()
    }

    override fun getFragmentLayout() = R.layout.fragment_pdf_read

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty "KEY_URL" leads to the empty state, not an error.
        loadPdf(arguments?.getString("KEY_URL"))

        binding?.topBack?.setOnClickListener {
            finishActivity()
        }
    }

    /**
     * 加载PDF
     */
    private fun loadPdf(url: String?) {
        if (url.isNullOrEmpty()) {
            binding?.stateSwitchLayout?.switchToEmpty()
            return
        }
        coroutineScope.launch {
            try {
                val pdfFile = downLoadPdf(url)
                // Null only when the response had no body.
                if (pdfFile == null) {
                    // showLoadError does not use its throwable, so this exception only marks the
                    // failure.
                    showLoadError(url, NullPointerException())
                } else {
                    binding?.stateSwitchLayout?.switchToContent()
                    // An offscreen size of 1 asks the adapter to keep one neighbouring page on
                    // each side.
                    val adapter = PDFPagerAdapter.Builder(context).setPdfPath(pdfFile.absolutePath).setOffScreenSize(1).create()
                    binding?.pdfViewPager?.setAdapter(adapter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // HTTP, network and file errors from downLoadPdf all arrive here and give the
                // retryable error state.
                showLoadError(url, e)
            }
        }
    }

    /**
     * 加载失败
     */
    private fun showLoadError(url: String, e: Throwable?) {
        binding?.stateSwitchLayout?.apply {
            switchToNetErr()
            // A retry re-runs loadPdf from the start, so a file cached in between is reused.
            setErrorClickListener { loadPdf(url) }
        }
    }

    /**
     * 下载PDF到缓存目录，已缓存时直接返回缓存文件
     */
    private suspend fun downLoadPdf(url: String): File? {
        LogUtils.d("downLoadPdf :${url}")
        return withContext(Dispatchers.IO) {
            // The cache name is the MD5 of the whole URL plus the last-dot suffix of its last path
            // segment, so one URL always maps to one file.
            val fileName = EncryptUtils.encryptMD5ToString(url) + getFileExtension(url)
            LogUtils.d("fileName :${fileName}")
            val existsFile = File(requireContext().externalCacheDir,fileName)
            // Cached files of 1024 bytes or less are treated as incomplete and downloaded again.
            return@withContext if (existsFile.exists() && existsFile.length() > 1024) {
                LogUtils.d("file :${existsFile.path} ,size ${existsFile.length()}")
                existsFile
            } else {
                val startTime = System.currentTimeMillis()
                val request = Request.Builder().url(url).build()
                val response = OkHttpClient().newCall(request).execute()
                if (!response.isSuccessful) {
                    response.close()
                    // A non-2xx status becomes an IOException, which loadPdf turns into the error
                    // state.
                    throw IOException("HTTP ${response.code()}")
                }
                val downloadResult = response.body()
                var file: File? = null
                downloadResult?.let {
                    // Writing to a separate "_buffer" file and renaming it afterwards means a
                    // half-written download never carries the cache name checked above.
                    file = File(requireContext().externalCacheDir,"${fileName}_buffer")
                    val fos = FileOutputStream(file!!.absolutePath)
                    // bytes() reads the entire body into memory before writing.
                    fos.use { out -> out.write(it.bytes()) }
                    val success = file!!.renameTo(existsFile)
                    LogUtils.d("totalTime :${(System.currentTimeMillis() - startTime) / 1000}")
                    // If the rename fails, the buffer file is still returned so the PDF opens. The
                    // next load will not find it under the cache name.
                    return@withContext if (!success) {
                        file
                    } else {
                        existsFile
                    }
                }
                // Reached only when the body is null, so this returns null.
                return@withContext file
            }
        }
    }

    /**
     * 获取后缀
     */
    private fun getFileExtension(filename: String): String {
        val dotIndex = filename.lastIndexOf(".")
        return if (dotIndex > -1 && dotIndex > filename.lastIndexOf("/"))
            filename.substring(dotIndex)
        else
            ""
    }
}
