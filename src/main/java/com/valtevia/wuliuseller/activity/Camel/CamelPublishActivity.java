/*
 * Lets the user write a post with text, a tag and pictures, and sends it to the server. onCreate
 * shows tags from a local cache and then fetches fresh ones, turning each into a button that fills
 * the tag field. Pictures come in through the camera and other results in onActivityResult, and
 * through onNewIntent. The publish button starts UploadContentTask, which checks the input in the
 * background, scales the pictures and posts everything through doPostImages. picList is shared
 * with the grid adapter, and the static token read in onCreate is what the static doPostImages
 * sends.
 */
package com.valtevia.wuliuseller.activity.Camel;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.valtevia.imagepicker.ui.PhotoWallActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.FlowViewGroup;
import com.valtevia.wuliuseller.Ui.MyDialogFragmentSelectPic;
import com.valtevia.wuliuseller.Utils.Base64Coder;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.PictureUtil;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.Camel.cache.TagCacheManager;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncBaseHandler;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncHttpUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CamelPublishActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code whose result replaces the whole picture list with the "data" string-array
	 * extra.
	 */
	public static final int SHOWIMAGESCODE = 3;
	/**
	 * Request code for a single picked image, handled as a content or file Uri. The
	 * onActivityResult parameter of the same name hides it, so it is referred to by class name
	 * there.
	 */
	public static final int requestCode = 5;
	
	private ArrayList<String> paths;
	private GridView gv_publish;
	
	private EditText et_content;
	private EditText et_tag;
	private TextView tv_position;
	private CheckBox cb_posi;
	private LinearLayout ll_top;
	private LinearLayout ll_pics;
	private FlowViewGroup flowgroup;

	private Map<String,String> map; // 标签对应的map
	private List<Tag> tag_list; //标签列表
	
	/**
	 * The most recent upload task. send replaces it on each press, so the progress dialog's cancel
	 * callback and onDestroy always reach the current one.
	 */
	private UploadContentTask task;
	private MyDialogFragmentSelectPic dialog;
	/**
	 * Path the camera was told to write to. It is set before capture starts and checked when the
	 * result comes back.
	 */
	private String filename;
	/**
	 * Progress dialog, created on the first send and reused after that.
	 */
	private CommonProgressFragment fragment;
	protected static final int CAMERA_REQUEST_CODE = 2;
	/**
	 * Location text from the launching intent's "location" extra. It is only posted when the
	 * hide-position box is unchecked.
	 */
	private String locainfo;
	/**
	 * Static so the static doPostImages can read it. Each onCreate overwrites it, so the last
	 * created instance's token is the one sent.
	 */
	private static String token;
	private UserSharedPreference userSharedPreference;
	private static final String TAG = CamelPublishActivity.class.getSimpleName();
	/**
	 * Picture paths passed to the grid adapter; every change here is followed by initPics to
	 * redraw the grid.
	 */
	private List<String> picList = new ArrayList<String>();
	private CamelPublishAdapter adapter;
	private RequestHandle requestHandle;
	/**
	 * Tag of the last tapped flow button. It stays set even if the user then edits the tag text.
	 */
	private Tag currentChooseTag;
	private LayoutInflater mInflater;
	/**
	 * Read at start to show tags before the server answers, and written after each successful
	 * fetch.
	 */
	private TagCacheManager<List<Tag>> managed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishcamel);
		userSharedPreference = new UserSharedPreference(this);
		token = userSharedPreference.get().getToken();
		initView();
        if(savedInstanceState!=null){
            if(savedInstanceState.getString("tag")!=null) et_tag.setText(savedInstanceState.getString("tag"));
            if(savedInstanceState.getString("content")!=null) et_content.setText(savedInstanceState.getString("content"));
        }
		// Must be set before initCache, because setUpFlowButton inflates the tag buttons through
		// it.
		mInflater = LayoutInflater.from(this);
		initCache();
		// Runs after the cached tags are shown, so the server's list replaces those buttons when
		// the reply arrives.
		RequestData();
	}
	
	private void initCache() {
		managed = new TagCacheManager<List<Tag>>(this);
		List<Tag> read = managed.read();
		if(read!=null){
			setUpFlowButton(read);
		}
	}

	/**
	 * Rebuilds the tag row from scratch. Each button shows "#value#" (value "abc" shows "#abc#")
	 * and carries its Tag as the view tag. Tapping a button copies that text into the tag field
	 * and records the Tag.
	 */
	private void setUpFlowButton(List<Tag> list) {
		flowgroup.removeAllViews();
		for(int i = 0; i<list.size(); i++){
			Tag tag = list.get(i);
			// Passing false takes layout params from flowgroup without attaching the button;
			// addView below attaches it.
			Button inflate = (Button) mInflater.inflate(R.layout.flow_button, flowgroup,false);
			inflate.getLayoutParams();
			inflate.setText("#"+tag.value+"#");
			inflate.setTag(tag);
	        inflate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Tag t = (Tag) v.getTag();
					if(t!=null){
						if(v instanceof Button){
							et_tag.setText(((Button)v).getText().toString());
						}
						currentChooseTag = t;
					}
				}
			});
			flowgroup.addView(inflate);
		}
	}

	private void RequestData() {
		getTag();
	}
	
	private void getTag() {
		AsyncHttpUtil.request(this, CommonUtils.makeUrl(R.string.tag), AsyncHttpUtil.getDefaultParams(this), new AsyncBaseHandler() {
			@Override
			public void requestSuccess(String msg, JSONObject json) {
				// The reply's "value" object maps tag ids to tag names, and each entry becomes one
				// Tag.
				JSONObject value = json.getJSONObject("value");
				ArrayList<Tag> tempList = new ArrayList<Tag>();
					for(Map.Entry<String, Object> entry: value.entrySet()){
						String id = entry.getKey();
						String v = (String) entry.getValue();
						Tag t = new Tag();
						t.id = id;
						t.value = v;
						tempList.add(t);
					}
				Log.i(TAG,value.toJSONString());
				setUpFlowButton(tempList);
				// Saved after rendering so the next launch can show these tags before the network
				// answers.
				managed.write(tempList);
			}
			@Override
			public void requestFailure(String msg) {
				// Server-reported failures go to MainActivity.tokenFailureMsg. Transport failures
				// land in the empty onFailure and leave the cached buttons in place.
				MainActivity.tokenFailureMsg(msg, CamelPublishActivity.this);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	private void initView() {
		et_content = (EditText) findViewById(R.id.et_publish_content);
		et_tag = (EditText) findViewById(R.id.et_camel_tag);
		ll_top = (LinearLayout) findViewById(R.id.ll_camel_top);
		tv_position = (TextView) findViewById(R.id.tv_camel_posi);
		cb_posi = (CheckBox) findViewById(R.id.cb_camel_posi);
		gv_publish = (GridView) findViewById(R.id.gv_pic);
		flowgroup = (FlowViewGroup) findViewById(R.id.flowView);
		adapter = new CamelPublishAdapter(this, picList, new CamelPublishAdapter.AdapterCallback() {
			
			@Override
			public void call() {
				//弹出选择图片的对话框
				showDialog();
			}
		});
		gv_publish.setAdapter(adapter);
		et_tag.setOnFocusChangeListener(new HintClearHandler());
		et_content.setOnFocusChangeListener(new HintClearHandler());
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("content change",s+"__start"+start+"__before"+before+"__count"+count);
				// Anything past 140 characters is cut off: pasting 150 leaves the first 140. The
				// setText call fires this watcher again with length 140, which fails the check and
				// ends the recursion.
				if(s.length()>140){
					ToastUtils.TShort(CamelPublishActivity.this, "请输入140以内的字符");
					CharSequence subSequence = s.subSequence(0, 140);
					et_content.setText(subSequence);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		locainfo = getIntent().getStringExtra("location");
		if (locainfo != null)
			tv_position.setText(locainfo);
		cb_posi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A checked box hides the position and makes send pass "0", which posts an empty
				// location.
				if (isChecked) {
					tv_position.setVisibility(View.GONE);
				} else {
					tv_position.setVisibility(View.VISIBLE);
				}
			}
		});
		TextView btn_publish = (TextView)findViewById(R.id.btn_camel_publish);
		btn_publish.setOnClickListener(this);
	}
	
	
	private void initPics() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		// Dismisses the progress dialog when the screen stops; the upload task is only cancelled
		// in onDestroy.
		if(fragment!=null&&fragment.isVisible()){
			fragment.dismiss();
		}
		if(requestHandle!=null&&!requestHandle.isFinished()){
			requestHandle.cancel(true);
		}
		super.onStop();
	}
	
	
	/**
	 * Hides an EditText's hint while it has focus by keeping the hint in the view's tag and
	 * putting it back on blur. This means those fields' view tags hold their hints.
	 */
	class HintClearHandler implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v instanceof EditText) {
				if (hasFocus) {
					//弹出键盘
					((InputMethodManager)(getSystemService(INPUT_METHOD_SERVICE))).showSoftInput(v, 0);
					CharSequence hint = ((EditText) v).getHint();
					v.setTag(hint);
					((EditText) v).setHint("");
				} else {
					if (v.getTag() != null) {
						CharSequence hint = (CharSequence) v.getTag();
						((EditText) v).setHint(hint);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.btn_camel_publish:
			send();
			break;
		}
	}
	public boolean isSdcardExisting() {
		// 判断sdcard是否挂载
		String state = Environment.getExternalStorageState();
		// Only a fully mounted card counts; read-only media returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning early (list already full, no file name, missing file) skips the initPics
		// refresh at the end.
		if (resultCode == RESULT_OK) {
			if (requestCode == CamelPublishActivity.requestCode) {
	// 判断图片数量
				if(picList.size()>=3)
				{
					ToastUtils.TShort(this, "最多只能选择三张图片");	
					return;
				}
				//从相册获取图片地址
				Uri selectedImageUri = data.getData();
				
					String path = getPath(selectedImageUri);
					
				
				if (picList != null)
					picList.add(path);
			} else if (requestCode == CAMERA_REQUEST_CODE) {
				
				if (isSdcardExisting()) {
					if (TextUtils.isEmpty(filename)){
						Log.w(TAG, "file name is null");
						return;
					}
					File picf = new File(filename);
					// The camera can report OK without writing the file. In that case nothing is
					// added.
					if (!picf.exists()) return;
					
					if (picList != null)
						picList.add(filename);
				} else {
					ToastUtils.TShort(this, "未找到存储卡");

				}
			}else if(requestCode == SHOWIMAGESCODE){
				ArrayList<String> pics = data.getStringArrayListExtra("data");
				Log.i(TAG,"接收到返回的请求"+pics.size());
				picList.clear();
				picList.addAll(pics);
			}
		}
		initPics();

	}

	public String getPath(Uri uri) {
		String result = null;
		if (uri != null) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, projection,
					null, null, null);
			// A content URI resolves through MediaStore's DATA column. If the query returns no
			// cursor or no row, the URI's own path is used, which fits file URIs.
			if (cursor != null) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the
				// DATA column. A null Uri yields null.
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				result = cursor.moveToFirst() ? cursor.getString(column_index) : uri.getPath();
				cursor.close();
			} else {
				result = uri.getPath();
			}
		}
		return result;
	}

	private void send() {
		// An AsyncTask can execute only once, so each press needs a new one.
		task = new UploadContentTask();
		if(fragment==null)
		{
			// The cancel callback reads the task field when it fires, not when it is created, so
			// the reused dialog cancels whichever task is current.
			fragment = CommonProgressFragment.getInstance("正在发送", true, new CommonProgressFragment.Cancle() {
				
				@Override
				public void onCancle() {
					if(task!=null)
					{
						task.cancel(true);
					}
				}
			});
		}
		fragment.show(getSupportFragmentManager(), "p");
		// Task arguments are content text, tag text, and "0" when the hide-position box is checked
		// or "1" otherwise.
		task.execute(et_content.getText().toString(),et_tag.getText().toString(),cb_posi.isChecked()?"0":"1");

	}

	/**
	 * The greedy pattern runs from the first '#' to the last '#' on the same line: "x#ab#cd#"
	 * gives "#ab#cd#". The loop stops after the first find. The result is null when the text has
	 * fewer than two '#'.
	 */
	public String matchTag(String string) {
		String result = null;
		String pattern = "#.*#";
		Pattern pa = Pattern.compile(pattern);
		Matcher matcher = pa.matcher(string);
		while (matcher.find()) {
			result  = matcher.group(0);
			Log.i(TAG, "tag match " + matcher.group(0));
			break;
		}
		return result;
	}

	public void back(View v) {
		finish();
	}

	/**
	 * doInBackground runs off the main thread, so each failed check posts its toast through
	 * runOnUiThread and returns null. onPostExecute then only dismisses the dialog.
	 */
	class UploadContentTask extends AsyncTask<String, Fragment, String> {

		 @Override
		 protected String doInBackground(String... params) {
			Map<String, Object> param = new HashMap<String, Object>();
			String result = null;
			//内容不能为空
			if (TextUtils.isEmpty(params[0].trim())) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.TShort(CamelPublishActivity.this, "内容不能为空");
					}
				});
				return null;
			}
			//内容不能大于140个字符
			if (params[0].trim().length() > 140) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.TShort(CamelPublishActivity.this, "最多只能发表140个字符");
					}
				});
				return null;
			}
			//内容不能少于6个字符
			if(params[0].trim().length()<6){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.TShort(CamelPublishActivity.this, "内容不能少于6个字");
					}
				});
				return null;
			}
			//未登录
			if(TextUtils.isEmpty(userSharedPreference.get().getMemberId()))
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.TShort(CamelPublishActivity.this, "你还没有登录");
					}
				});
				return null;
			}
			
			param.put("member_id",
					userSharedPreference.get().getUserId());
			param.put("companyId",userSharedPreference.get().getCompanyId());
			param.put("bbs_content", params[0].trim());
			//标签不能为空
			if(TextUtils.isEmpty(params[1])){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.TShort(CamelPublishActivity.this, "没有标签不能发表");
					}
				});
				return null;
			}
			
			//匹配标签
			String regTagString = matchTag(params[1].trim());
			// A "#...#" match may be 8 long, which is 6 characters plus the two '#'; text without
			// one may be 6. For example, "#abcdefg#" has length 9 and is rejected.
			if (regTagString != null) {
				if (regTagString.length() > 8) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.TShort(CamelPublishActivity.this,"标签字数不能超过6个");
						}
					});
					return null;
				}
			} else if (params[1].trim().length() > 6) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.TShort(CamelPublishActivity.this,"标签字数不能超过6个");
					}
				});
				return null;
			}
			
			//标签
			if(currentChooseTag==null){
				if(params[1].toString()!=null)
					param.put("bbs_mark_defined", params[1]);
			}else{
				if(!params[1].equals(String.format("#%s#", currentChooseTag.value))){
					param.put("bbs_mark_defined", params[1]);
				}else{
					param.put("bbs_mark_defined", "");
				}
			}
			
			//标签id
			param.put("bbs_mark_id","");
			//标签定义
			
			if(StringUtil.filter(params[1])!=null)
				param.put("bbs_mark_defined", params[1]);
			else
				param.put("bbs_mark_defined", "");
			
			//地址
			if ("0".equals(params[2])) {
				param.put("bbs_issuer_location", "");
			}else if(locainfo!=null){
				param.put("bbs_issuer_location",locainfo);
			}else{
				param.put("bbs_issuer_location","");
			}
			
			Map<String,Bitmap> pMap = null;
			// Each picture is loaded within 720 by 720 and compressed through PictureUtil. Keys
			// follow list positions, so if the second of three fails to decode, only img1 and img3
			// are sent.
			if(picList!=null){
						String key = "img";
						pMap = new HashMap<String,Bitmap>();
						for (int i = 0; i < picList.size(); i++) {
							Bitmap tem = PictureUtil.getSmallBitmap(picList.get(i),720,720);
							tem = PictureUtil.compressImage(tem);
							if(tem!=null){
								pMap.put(key+String.valueOf(i+1), tem);
							}
						}
			}
			try {
				Log.i(TAG, "doPost");
				result =  doPostImages(param, CommonUtils.makeUrl(R.string.sendcamel), pMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(fragment!=null)
				fragment.dismiss();
			if (result != null) {
				// The reply must be a JSON array whose first object has "result" and "message".
				// Only the string "true" counts as success, which sets RESULT_OK and closes the
				// screen.
				JSONArray array = JSONArray.parseArray(result);
				JSONObject resultj = array.getJSONObject(0);
				if (resultj.getString("result").equals("true")) {
					ToastUtils.TShort(CamelPublishActivity.this, "发表成功");
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtils.TShort(getApplicationContext(),
							resultj.getString("message"));
				}

			}
		}
	}

	/**
	 * Sends a form-encoded POST. The fields are "token", "params" holding the map as one JSON
	 * string, and one field per non-null bitmap holding its base64 JPEG at quality 100. Any
	 * non-200 status or error surfaces as ConnectException.
	 */
	public static String doPostImages(Map<String, Object> paras, String url,
			Map<String, Bitmap> fileParas) throws Exception {
		HttpClient client = new DefaultHttpClient();
		
		long startTime = System.currentTimeMillis();
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("token", token));
		JSONObject value = new JSONObject();
		if (paras != null) {

			Iterator<Map.Entry<String, Object>> iter = paras.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				value.put(entry.getKey().toString(), entry.getValue());
			}
		}
		formparams.add(new BasicNameValuePair("params", value.toString()));

		JSONObject fileValue = new JSONObject();
		if (fileParas != null && !fileParas.isEmpty()) {
			Set<Map.Entry<String, Bitmap>> fileset = fileParas.entrySet();
			for (Map.Entry item : fileset) {
				if (item.getValue() != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					((Bitmap) item.getValue()).compress(
							Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] b = baos.toByteArray();
					// encodeLines breaks the base64 into lines; the form encoding below escapes
					// those line breaks along with the other characters.
					String file = new String(Base64Coder.encodeLines(b));
					fileValue.put((String) item.getKey(), file);
					formparams.add(new BasicNameValuePair((String) item.getKey(),
							file));
				} else {
					Log.e(TAG, "upload File is NOT exists!");
				}
			}
		}
		HttpPost post = new HttpPost(url);
		String result;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
					"UTF-8");
			post.addHeader("Accept",
					"text/javascript, text/html, application/xml, text/xml");
			post.addHeader("charset", "UTF-8");
			post.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			post.addHeader("Connection", "Keep-Alive");
			post.addHeader("Cache-Control", "no-cache");
			post.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			System.out.println("StatusCode:"
					+ response.getStatusLine().getStatusCode());
			HttpEntity e = response.getEntity();
			// This exception is thrown inside the try, so the catch below also handles it. That
			// catch shuts down the connection manager and throws a new ConnectException, so HTTP
			// errors and I/O failures look the same to callers.
			if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
				System.out.println("上传失败");
				throw new ConnectException("网络错误!");
			}

			result = EntityUtils.toString(e);
			System.out.println("post result:" + result);
			// The connection manager is shut down on both the success and error paths, because
			// each call creates its own client.
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			client.getConnectionManager().shutdown();
			throw new ConnectException("网络错误!");
		}
		System.out.println("Post result:" + result);
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background work, and a cancelled AsyncTask never calls
		// onPostExecute, so the finished activity gets no toast or finish call.
		if (task != null)
			task.cancel(true);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.i(TAG, "onRestoreInstanceState");
		// Fills the tag and content fields the same way onCreate does, from the "tag" and
		// "content" keys.
		if(savedInstanceState!=null){
			if(savedInstanceState.getString("tag")!=null) et_tag.setText(savedInstanceState.getString("tag"));
			if(savedInstanceState.getString("content")!=null) et_content.setText(savedInstanceState.getString("content"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		// Merges the "paths" extra into picList when code is 100. Paths already present are
		// skipped, and adding stops at three with a toast. For example, with 2 stored and 3 new
		// paths, the first is added and the second triggers the toast.
		if (code == 100) {
			paths = intent.getStringArrayListExtra("paths");
			if (picList == null) 
				picList = new ArrayList<String>();
			for (int i = 0; i < paths.size(); i++) {
				String path = paths.get(i);
				if (picList.contains(path))
					continue;
				if (picList.size() < 3) {
					picList.add(path);

				} else {
					ToastUtils.TShort(this, "最多只能添加三张照片");
					break;
				}
			}
			initPics();

		}


	}

	/**
	 * The dialog is built once with two handlers: the first starts the camera and the second opens
	 * PhotoWallActivity.
	 */
	private void showDialog() {
		if (dialog == null) {
			dialog = new MyDialogFragmentSelectPic(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 照相
							if (dialog != null)
								dialog.dismiss();
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							@SuppressWarnings("unused")
							String fileName = new SimpleDateFormat(
									"yyyyMMdd_HHmmss").format(new Date());
							File f = getOutputMediaFile();
							// A null file means the picture directory could not be created, so the
							// camera is not started.
							if (f == null)
								return;
							// Stored before launch so onActivityResult can find the file the
							// camera writes.
							filename = f.getPath();
							// EXTRA_OUTPUT is only given when storage is mounted.
							if (isSdcardExisting()) {
								intentFromCapture
										.putExtra(MediaStore.EXTRA_OUTPUT,
												Uri.fromFile(f));
							}
							startActivityForResult(intentFromCapture,
									CAMERA_REQUEST_CODE);
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 相册
							if (dialog != null)
								dialog.dismiss();
							Intent intent = new Intent(
									CamelPublishActivity.this,
									PhotoWallActivity.class);
							startActivity(intent);
						}
					});
		}

		dialog.show(getSupportFragmentManager(), "dialog");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Builds Pictures/valtevia/IMG_<yyyyMMdd_HHmmss>.jpg, creating the directory if needed. Two
	 * captures within the same second get the same name.
	 */
	private static File getOutputMediaFile() {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"valtevia");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		return mediaFile;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
    /**
     * One tag: id is the key from the server's "value" object, and value is the name shown between
     * '#' marks.
     */
    public static class Tag implements Serializable{
    	public String id;
    	public String value;
    }
    
}
