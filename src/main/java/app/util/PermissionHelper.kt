/*
 * Requests groups of runtime permissions through RxPermissions and shows a permission dialog when
 * needed. requestPermissions picks a group by type code, checks shouldShowRationale as the
 * subscription starts, passes the result to the consumer, and on completion saves a log keyed by
 * the concatenated names. shouldShowRationale reads that log, so the first completed request for a
 * group changes later decisions.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionLogHelper
import cn.daltefen.solbevia.database.app.tables.PermissionLogTable
import com.blankj.utilcode.util.LogUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import callback.BooleanConsumer
import permission.PermissionDialog
import observer.PermissionResultObserver

object PermissionHelper {
    // 定位服务
    @JvmField
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // 读写权限
    @JvmField
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    // 相机权限
    @JvmField
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    //麦克风权限
    @JvmField
    val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    //手机状态
    @JvmField
    val phoneStatePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)


    //相册和拍照
    @JvmField
    val storageCameraPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    // 将权限名称拼接为一个字符串，用作权限记录的键
    private fun concatPermissions(permissions: Array<String>): String {
        // Names are joined in array order with no separator, so the same permissions in another
        // order give a different key.
        val builder = StringBuilder()
        for (permission in permissions) {
            builder.append(permission)
        }
        return builder.toString()
    }

    @JvmStatic
    fun getStoragePermissions(): Array<String> {
        return storagePermissions
    }

    @JvmStatic
    fun requestPermissions(
        activity: Activity?,
        type: String,
        consumer: BooleanConsumer<Boolean>
    ) {

        // A null activity returns without ever calling the consumer.
        if (activity == null) return

        // An unknown type code gives an empty array, which also returns below without a callback.
        var permissions = when (type) {
            "1" -> locationPermissions
            "2" -> cameraPermissions
            "3" -> getStoragePermissions()
            "4" -> audioPermissions
            "5" -> phoneStatePermissions
            "6" -> storageCameraPermissions
            else -> {
                arrayOf()
            }
        }
        if (permissions.isEmpty()) return
        val rxPermissions = RxPermissions(activity)
        // The spread passes the array as varargs, and the single emitted Boolean is true only when
        // every permission in the group is granted.
        rxPermissions.request(*permissions)
            .subscribe(object : PermissionResultObserver() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Runs as the subscription starts, so the dialog appears alongside the system
                    // request, before any result.
                    if (shouldShowRationale(activity, permissions)) {
                        PermissionDialog.show(activity, type)
                    }
                }

                override fun onNext(hasPermissions: Boolean) {
                    super.onNext(hasPermissions)
                    consumer.accept(hasPermissions)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // onError and onComplete never both run, so a failed request reports false and
                    // closes the dialog but saves no log.
                    consumer.accept(false)
                    PermissionDialog.dismiss(activity)
                }

                override fun onComplete() {
                    super.onComplete()
                    // hasPermissionLogs finds this log later, so after one completed request the
                    // fallback check below no longer asks for the dialog.
                    PermissionLogHelper.saveLogAsync(
                        PermissionLogTable(
                            null,
                            concatPermissions(permissions)
                        )
                    )
                    PermissionDialog.dismiss(activity)
                }

            })
    }

    //判断是否拒绝过权限
    @JvmStatic
    fun shouldShowRationale(activity: Activity?, permissions: Array<String>?): Boolean{
        var isShow = false
        // A null array passes this check, but forEach is skipped, so it also returns false.
        if(activity == null || (permissions != null && permissions.isEmpty())){
            return isShow
        }
        permissions?.forEach {
            if (ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED) { //没有权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)) {
                    LogUtils.d("用户从未拒绝过权限请求，或者勾选了“不再询问”选项, $it")
                    isShow = true
                } else {
                    // When the system gives no rationale, the result depends on the log for the
                    // whole group's key, not this one permission: no log means show.
                    val hasPermissions = concatPermissions(permissions)
                    val hasLogs = PermissionLogHelper.hasPermissionLogs(hasPermissions)
                    LogUtils.d("用户曾经拒绝过权限请求, 在这里处理拒绝权限后的逻辑,hasPermissions:hasPermissions, $it")
                    isShow = !hasLogs
                }
            }else{
                LogUtils.d("权限已经被授予, $it")
            }
            // forEach is inline, so this return leaves shouldShowRationale itself at the first
            // permission that needs the dialog.
            if(isShow){
                return isShow
            }
        }
        return isShow
    }
}
