/*
 * Full-screen page for one image, created through getInstance so its url and flags live in the
 * fragment arguments. When the activity is created, it reads those arguments and finds the
 * PhotoView in the inflated layout. Depending on the type flag, it then either hands the url to
 * Universal Image Loader or decodes it through PictureUtil. Taps on the image go to whatever
 * listener setOnViewTabListener last stored.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.BaseFragment;
import com.valtevia.wuliuseller.Tools.UITools.PhotoViews.PhotoView;
import com.valtevia.wuliuseller.Tools.UITools.PhotoViews.PhotoViewAttacher;
import com.valtevia.wuliuseller.Tools.Utils.PictureUtil;

public class ShowImagesFragment extends BaseFragment {
	private PhotoView iv_content;
	public static final String TYPE = "type";
	private PhotoViewAttacher.OnViewTapListener tapListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The framework keeps arguments across fragment re-creation, which constructor parameters
	 * would not survive. These keys must match the ones read in onActivityCreated.
	 */
	public static ShowImagesFragment getInstance(String url, boolean type,
			boolean deleteable) {
		ShowImagesFragment fragment = new ShowImagesFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putBoolean(TYPE, type);
		args.putBoolean("deleteable", deleteable);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bigpic, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		String url = getArguments().getString("url");
		boolean type = getArguments().getBoolean(TYPE);
		boolean deleteable = getArguments().getBoolean("deleteable");
		iv_content = (PhotoView) getView().findViewById(R.id.iv_content);
		// The wrapper reads tapListener at tap time, so a listener set before or after this point
		// is used, and a null one makes taps do nothing.
		iv_content.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (tapListener != null) {
					tapListener.onViewTap(view, x, y);
				}
			}
		});
		// When true, url is loaded asynchronously through the shared ImageLoader with EXACTLY
		// scaling; when false, it is decoded synchronously here with 1024 by 1024 passed as the
		// size bounds.
		if (type) {
			DisplayImageOptions option = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(url, iv_content, option);
		} else {
			Bitmap bitmap = PictureUtil.getSmallBitmap(url, 1024, 1024);
			iv_content.setImageBitmap(bitmap);
		}
		super.onActivityCreated(savedInstanceState);
	}


	public void setOnViewTabListener(PhotoViewAttacher.OnViewTapListener listener) {
		tapListener =listener;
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
