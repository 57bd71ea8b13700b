/*
 * Preview screen for selected photos, fed either a serialized photo list or an album name through
 * intent extras. A list is shown at once, starting at "position". An album name has
 * PhotoSelectorDomain load that album or the recent photos, and onPhotoLoaded receives the result.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;

import cn.com.quarelor.ldbook.MultiImageSelectorActivity.OnLocalReccentListener;
import cn.com.quarelor.ldbook.model.PhotoModel;
import cn.com.quarelor.ldbook.model.PhotoSelectorDomain;
import cn.com.quarelor.ldbook.util.CommonUtils;

import java.util.List;

/**
 * 多图选择预览
 * 
 */
public class PhotoPreviewActivity extends BasePhotoPreviewActivity implements OnLocalReccentListener {
    private PhotoSelectorDomain photoSelectorDomain;
    
    protected void init(Bundle bundle){
		// "photos" takes priority over "album"; a bundle with neither does nothing.
		if(bundle == null)return;
		if(bundle.containsKey("photos")){
			photos = (List<PhotoModel>) bundle.getSerializable("photos");
			current = bundle.getInt("position", 0);
			selectcount = photos.size();
			updatePercent();
			bindData();
		}else if(bundle.containsKey("album")){
			String album = bundle.getString("album");
			current = bundle.getInt("position");
			// A null or empty name, or any name other than RECCENT_PHOTO, loads that album.
			if(CommonUtils.isNull(album) || !album.equals(MultiImageSelectorActivity.RECCENT_PHOTO)){
				photoSelectorDomain.getAlbum(album, this);
			}else{
				photoSelectorDomain.getReccent(this);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before init, because the album path calls it.
		photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
		init(getIntent().getExtras());
	}
    
    @Override
    public void onPhotoLoaded(List<PhotoModel> photos) {
	this.photos = photos;
	updatePercent();
	bindData();
    }
}
