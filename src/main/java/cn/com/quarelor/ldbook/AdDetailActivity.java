/*
 * Shows an advertisement passed as a serialized AdModel under the "pojo" extra and loads its image
 * through the shared ImageLoader. The image URL decides the layout: URLs containing "download"
 * show the icon section, and others show the main section with a call button that dials the
 * company_call number. knowMoreClick opens the model's detail URL in whatever app handles
 * ACTION_VIEW.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.widget.AdBannerView;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AdDetailActivity extends BaseActivity implements ConfigureTitleBar {

	private AdBannerView.AdModel adModel;
	private ImageView qr_download_image;
	private ImageView banner_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ad_detail);

		adModel = (AdBannerView.AdModel) getIntent().getSerializableExtra("pojo");

		ImageView img = (ImageView) findViewById(R.id.img);


		ImageLoader.getInstance().displayImage(adModel.imgUrl, img);

		// The call listener is attached only in this non-download branch, where the call view is
		// the visible one.
		if(adModel.imgUrl.contains("download")){
			findViewById(R.id.icon).setVisibility(View.VISIBLE);
			findViewById(R.id.main).setVisibility(View.GONE);
		}else{
			findViewById(R.id.icon).setVisibility(View.GONE);
			findViewById(R.id.main).setVisibility(View.VISIBLE);
			findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callClick(v);					
				}
			});
		}
		qr_download_image = (ImageView) findViewById(R.id.qr_download_image);
		banner_img = (ImageView) findViewById(R.id.banner_img);
		qr_download_image.setImageResource(R.drawable.qr_download);
		banner_img.setImageResource(R.drawable.banner_img);

	}

	public void knowMoreClick(View view) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// Uri.parse does not validate the text, and startActivity throws ActivityNotFoundException
		// if no app handles the resulting URI.
		Uri content_url = Uri.parse(adModel.detailUrl);
		intent.setData(content_url);
		startActivity(intent);
	}

	public void callClick(View view){
		 String mobile = this.getResources().getString(R.string.company_call);
		 // Hyphens are removed before building the tel: URI, so "400-123-4567" becomes
		 // "tel:4001234567". ACTION_CALL places the call directly and needs the CALL_PHONE
		 // permission.
		 startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile.replace("-", ""))));
	}
	
	@Override
	public String getBarTitle() {
		return this.getResources().getString(R.string.adtitle);
	}

	@Override
	public BarItem getLeft() {
		BarItem barItem = new BarItem();
		barItem.drawable = R.drawable.back;
		return barItem;
	}

	@Override
	public BarItem getRight() {
		return null;
	}
}
