/*
 * Shows the company's verification status, the reject remark and seven document images, and lets
 * the user replace documents and submit them. Tapping a document while the page is editable
 * records its index and opens PhotoWallActivity, whose pick comes back through onNewIntent into
 * pickedPaths. submit then runs UploadAuthTask, which compresses the picked photos and posts them
 * with the account ids as one multipart request off the main thread. On success the returned paths
 * and status are merged into the stored user, the picks are cleared, and showUser redraws from the
 * saved state.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.IdentifyModules;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MineFragment;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ImagePicker.ui.PhotoWallActivity;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.ServiceTools.HttpURLConnectionUtil;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.PictureUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 认证资料: shows the company's verification status and documents from the stored user, and
 * submits newly picked document photos for review.
 */
public class MoreAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Server field of each document, in the order of DOC_VIEWS; the upload sends each picked photo
     * as a file part under this name and the answer's value returns the stored path under it.
     */
    private static final String[] DOC_KEYS = {"shipperLicencePhoto", "shipperLicenceNegPhoto",
            "shipperBusinessLicencePhoto", "shipperOrganizationCodeLicense", "shipperTaxRegisterCertificate",
            "shipperBankAccountsPermits", "shipperOperatingPermit"};
    /**
     * Image views for the documents, in the same order as DOC_KEYS and storedDocs, so one index
     * names the same document in all three.
     */
    private static final int[] DOC_VIEWS = {R.id.iv_auth_licence, R.id.iv_auth_licence_neg,
            R.id.iv_auth_business_licence, R.id.iv_auth_organization_code, R.id.iv_auth_tax_register,
            R.id.iv_auth_bank_accounts, R.id.iv_auth_operating_permit};

    private ImageView[] docViews = new ImageView[DOC_KEYS.length];
    /**
     * Local paths picked in this visit, null where the stored document is kept.
     */
    private String[] pickedPaths = new String[DOC_KEYS.length];
    /**
     * Index of the document whose image was tapped last. onNewIntent writes the returned photo
     * there, so only one pick can be pending at a time.
     */
    private int currentDoc;
    private TextView tvStatus, tvRemark;
    private Button btnSubmit;
    private UserSharedPreference usp;
    private User user;
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    private UploadAuthTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_auth);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("认证资料");
        tvStatus = (TextView) findViewById(R.id.tv_auth_status);
        tvRemark = (TextView) findViewById(R.id.tv_auth_remark);
        btnSubmit = (Button) findViewById(R.id.btn_auth_submit);
        btnSubmit.setOnClickListener(this);
        for (int i = 0; i < DOC_VIEWS.length; i++) {
            docViews[i] = (ImageView) findViewById(DOC_VIEWS[i]);
            docViews[i].setOnClickListener(this);
        }
        usp = new UserSharedPreference(this);
        showUser();
    }

    private void showUser() {
        user = usp.get();
        tvStatus.setText(MineFragment.authStatusText(user.getUserAuthStatus()));
        // The server remark is shown only for status 4, a rejection. Any other status clears it.
        tvRemark.setText(user.getUserAuthStatus() == 4 && !TextUtils.isEmpty(user.getUserAuthRemark())
                ? user.getUserAuthRemark() : "");
        String[] stored = storedDocs(user);
        for (int i = 0; i < docViews.length; i++) {
            // A photo picked in this visit is shown over the stored one. A document with neither
            // keeps whatever image the view already has.
            if (pickedPaths[i] != null) {
                ImageLoader.getInstance().displayImage("file://" + pickedPaths[i], docViews[i]);
            } else if (!TextUtils.isEmpty(stored[i])) {
                ImageLoader.getInstance().displayImage(UrlContants.makeImageUrl(stored[i]), docViews[i]);
            }
        }
        // Documents in review or already verified are shown only.
        btnSubmit.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
    }

    private boolean isEditable() {
        // Status 2 (in review) and 3 (verified) lock the page. Every other status, including 4,
        // allows picking and submitting.
        return user.getUserAuthStatus() != 2 && user.getUserAuthStatus() != 3;
    }

    /**
     * The order must match DOC_KEYS, because onPostExecute writes docs[0] to docs[6] back through
     * the setters by the same index.
     */
    private static String[] storedDocs(User user) {
        return new String[]{user.getShipper_license_photo(), user.getShipper_license_neg_photo(),
                user.getShipper_business_licence_photo(), user.getShipper_organization_code_license(),
                user.getShipper_tax_register_certificate(), user.getShipper_bank_accounts_permits(),
                user.getShipper_operating_permit()};
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_auth_submit) {
            submit();
            return;
        }
        for (int i = 0; i < DOC_VIEWS.length; i++) {
            // Taps are ignored on a locked page. The loop checks every entry, but at most one view
            // id matches.
            if (view.getId() == DOC_VIEWS[i] && isEditable()) {
                currentDoc = i;
                Intent intent = PhotoWallActivity.buildIntent(MoreAuthActivity.class, this);
                // Only one photo is requested, matching the single slot that currentDoc points at.
                intent.putExtra("picCount", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * PhotoWallActivity comes back here with code 100 and the picked paths; the first one becomes
     * the document whose image was tapped.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the code extra fall back to -1 and are ignored.
        if (intent.getIntExtra("code", -1) == 100) {
            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
            if (paths != null && paths.size() > 0) {
                pickedPaths[currentDoc] = paths.get(0);
                ImageLoader.getInstance().displayImage("file://" + paths.get(0), docViews[currentDoc]);
            }
        }
    }

    private void submit() {
        boolean picked = false;
        for (String path : pickedPaths) {
            // One picked document is enough to submit. Untouched documents are not sent.
            picked |= path != null;
        }
        if (!picked) {
            ToastUtils.TShortCenter(this, "请选择要提交的认证资料");
            return;
        }
        // The button stays disabled and the non-cancelable dialog covers the screen until
        // onPostExecute, so the upload cannot be started twice.
        btnSubmit.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交认证资料");
        progressDialog.setCancelable(false);
        progressDialog.show();
        task = new UploadAuthTask();
        task.execute(user.getToken());
    }

    /**
     * Posts the ids and the picked photos as one multipart request, the way CamelPublishActivity
     * uploads its pictures.
     */
    private class UploadAuthTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... tokens) {
            Map<String, Object> param = new HashMap<>();
            param.put("memberId", user.getMemberId());
            param.put("userId", user.getUserId());
            param.put("companyId", user.getCompanyId());
            param.put("shipperCompanyId", user.getShipperCompanyId());
            Map<String, Bitmap> images = new HashMap<>();
            for (int i = 0; i < pickedPaths.length; i++) {
                if (pickedPaths[i] != null) {
                    // Each picture is scaled down to fit within 720 × 720 and then compressed. If
                    // that yields null, the document is left out of the request instead of failing
                    // it.
                    Bitmap bitmap = PictureUtil.compressImage(PictureUtil.getSmallBitmap(pickedPaths[i], 720, 720));
                    if (bitmap != null) {
                        images.put(DOC_KEYS[i], bitmap);
                    }
                }
            }
            try {
                return HttpURLConnectionUtil.doPostImages(param, tokens[0], CommonUtils.makeUrl(R.string.uploadShipperAuth), images);
            } catch (Exception e) {
                e.printStackTrace();
                // Null tells onPostExecute that the request itself failed, as opposed to a refusal
                // by the server.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            btnSubmit.setEnabled(true);
            if (result == null) {
                ToastUtils.TShortCenter(MoreAuthActivity.this, "请求失败，请检查网络！");
                return;
            }
            JSONObject answer;
            try {
                // The reply may be a JSON array whose first element is the answer, or a plain
                // object. The array form is tried first, and any parse failure falls back to the
                // object form.
                answer = JSONArray.parseArray(result).getJSONObject(0);
            } catch (Exception e) {
                answer = JSONObject.parseObject(result);
            }
            if ("true".equals(answer.getString("result"))) {
                JSONObject value = answer.getJSONObject("value");
                String[] docs = storedDocs(user);
                for (int i = 0; i < DOC_KEYS.length; i++) {
                    // Only keys present in "value" overwrite a stored path. For example, if only
                    // the licence photo was sent and "value" holds only "shipperLicencePhoto",
                    // docs[0] changes and docs[1] to docs[6] keep their stored paths.
                    if (value != null && value.getString(DOC_KEYS[i]) != null) {
                        docs[i] = value.getString(DOC_KEYS[i]);
                    }
                }
                user.setShipper_license_photo(docs[0]);
                user.setShipper_license_neg_photo(docs[1]);
                user.setShipper_business_licence_photo(docs[2]);
                user.setShipper_organization_code_license(docs[3]);
                user.setShipper_tax_register_certificate(docs[4]);
                user.setShipper_bank_accounts_permits(docs[5]);
                user.setShipper_operating_permit(docs[6]);
                Integer status = value == null ? null : value.getInteger("authStatus");
                // A reply without "authStatus" counts as 2 (in review), which hides the submit
                // button in showUser.
                user.setUserAuthStatus(status == null ? 2 : status);
                usp.setObjectToPreference(user);
                // Clearing the picks makes showUser display the server images instead of the local
                // files.
                pickedPaths = new String[DOC_KEYS.length];
                showUser();
                ToastUtils.TShortCenter(MoreAuthActivity.this, "提交成功，请等待审核");
            } else {
                // The code goes to MainActivity.tokenFailure before the server's message is shown.
                MainActivity.tokenFailure(answer.getIntValue("code"), MoreAuthActivity.this);
                ToastUtils.TShortCenter(MoreAuthActivity.this, answer.getString("message"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so this task no
            // longer touches the views.
            task.cancel(true);
        }
    }
}
