/*
 * A single pager page that shows one image in a zoomable PhotoView. getInstance stores the path,
 * the loading mode and the deletable flag in the arguments. onActivityCreated reads them and
 * forwards taps to the listener given by setOnViewTabListener. It then either loads the path
 * through Universal Image Loader or decodes it as a local file.
 */
package com.valtevia.wuliuseller.fragment.Common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Utils.PictureUtil;
import com.valtevia.wuliuseller.photoview.PhotoView;
import com.valtevia.wuliuseller.photoview.PhotoViewAttacher;

public class ShowImagesFragment extends BaseFragment{

	public static final String TYPE = "type";
	private PhotoView iv_content;
	private PhotoViewAttacher.OnViewTapListener tapListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * A true type means path is a network address handled by ImageLoader, and false means a local
	 * file path.
	 */
	public static ShowImagesFragment getInstance(String path,boolean type,boolean deleteable){
		ShowImagesFragment f = new ShowImagesFragment();
		Bundle b = new Bundle();
		b.putString("url", path);
		b.putBoolean(TYPE,type);
		b.putBoolean("deleteable", deleteable);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_bigpic, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		final String path = getArguments().getString("url");
		boolean type = getArguments().getBoolean(TYPE);
		getArguments().getBoolean("deleteable");
		iv_content = (PhotoView) getView().findViewById(R.id.iv_content);
		// The forwarding wrapper is installed even when no listener is set yet, so a later
		// setOnViewTabListener call still takes effect. Taps with no listener do nothing.
		iv_content.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				if(tapListener!=null){
					tapListener.onViewTap(view, x, y);
				}
			}
		});
		if(type){
			// With EXACTLY, the loader decodes the image scaled down to the target view size.
			DisplayImageOptions option = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			ImageLoader.getInstance().displayImage(path, iv_content, option);
		}else {
			// Local files are decoded through PictureUtil.getSmallBitmap with 1024 by 1024 as the
			// size arguments, then set directly.
			Bitmap bitmap = PictureUtil.getSmallBitmap(path, 1024, 1024);
			iv_content.setImageBitmap(bitmap);
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	public void setOnViewTabListener(PhotoViewAttacher.OnViewTapListener tapListener){
		this.tapListener = tapListener; 
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	
}
