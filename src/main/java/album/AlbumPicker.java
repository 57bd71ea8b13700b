/*
 * Opens the Album library's multiple-choice image picker with the given camera, column and limit
 * settings, then relays either the chosen files or the cancel message to a PickCallback; a zero
 * limit shows an advisory toast instead.
 */
package album;

import android.content.Context;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * 图片选择器。
 */
public class AlbumPicker {

    /**
     * 选择图片。
     */
    public static void pickImages(Context context, boolean useCamera, int columnCount, int selectCount,
                                  final PickCallback callback) {
        // A selectCount of 0 never opens the picker, so in that case the callback gets neither
        // onPicked nor onCancelled.
        if(selectCount == 0){
            ToastUtils.showShort(context.getResources().getString(R.string.select_picture_advise));
        }else {
            Album.image(context)
                    .multipleChoice()
                    .camera(useCamera)
                    .columnCount(columnCount)
                    .selectCount(selectCount)
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            // Forwards the list the library returns to the caller's onPicked.
                            callback.onPicked(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            callback.onCancelled(result);
                        }
                    })
                    .start();
        }
    }

    /**
     * Implemented by callers to receive the outcome of one opened picker.
     */
    public interface PickCallback {

        void onPicked(ArrayList<AlbumFile> albumFiles);

        void onCancelled(String msg);
    }
}
