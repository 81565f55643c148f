/*
 * Persists the signed-in User in the private "ACCOUNT" preferences file, with one key per field.
 * setObjectToPreference copies the user's getters into a single editor and commits them together.
 * loadFormPreference builds a fresh User from the stored keys, and get() simply delegates to it,
 * so nothing is cached and every call rereads the file. Missing int keys come back as -1 and
 * missing strings as null, which is also what every field reads as after the inherited clear()
 * empties the file.
 */
package com.valtevia.wuliuseller.SharedPreferenceHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevia.wuliuseller.model.User;

/**
 * 用户个人信息sharedPreference
 */
public class UserSharedPreference extends AbstractSharedHelper<User> {
	public UserSharedPreference(Context mContext) {
		super(mContext);
	}

	@Override
	String getName() {
		return "ACCOUNT";
	}

	@Override
	public User get() {
		return loadFormPreference();
	}

	@Override
	public User loadFormPreference() {
		User user=new User();
		// -1 stands for "not stored". A user saved with an id of -1 reads back exactly like an
		// empty file.
		user.setUserId(getSp().getInt("userId",-1));
		// String fields default to null. A null written by putString removes the key, so it also
		// reads back as null.
		user.setName(getSp().getString("name",null));
		user.setUserName(getSp().getString("userName",null));
		user.setNickName(getSp().getString("nickName",null));
		user.setMemberId(getSp().getString("memberId",null));
		user.setShipperName(getSp().getString("shipperName",null));
		// The auth status, shipper type and company ids all share the -1 default, so callers must
		// treat -1 as absent for each of them.
		user.setUserAuthStatus(getSp().getInt("userAuthStatus",-1));
		user.setUserAuthRemark(getSp().getString("userAuthRemark",null));
		user.setNomd5(getSp().getString("nomd5",null));
		user.setShipperContactAddress(getSp().getString("shipperContactAddress",null));
		user.setShipperOftenRunRoute(getSp().getString("shipperOftenRunRoute",null));
		user.setShipperType(getSp().getInt("shipperType",-1));
		user.setShipperContact(getSp().getString("shipperContact",null));
		user.setShipperPhone(getSp().getString("shipperPhone",null));
		user.setShipper_business_licence_photo(getSp().getString("shipper_business_licence_photo",null));
		user.setShipper_business_licence_photo(getSp().getString("shipper_organization_code_license",null));
		user.setShipper_license_neg_photo(getSp().getString("shipper_tax_register_certificate",null));
		user.setShipper_license_photo(getSp().getString("shipper_bank_accounts_permits",null));
		user.setShipper_business_licence_photo(getSp().getString("shipper_operating_permit",null));
		user.setShipper_license_photo(getSp().getString("shipper_licence_photo",null));
		user.setShipper_license_neg_photo(getSp().getString("shipper_licence_neg_photo",null));
		user.setShipperHeader(getSp().getString("shipper_header",null));
		user.setIs_exist(getSp().getString("is_exist",null));
		// The token is read like any other string. After clear(), or before the first save, it is
		// null.
		user.setToken(getSp().getString("token",null));
		user.setCompanyId(getSp().getInt("companyId",-1));
		user.setCompanyName(getSp().getString("companyName",null));
		user.setShipperCompanyId(getSp().getInt("shipperCompanyId",-1));
		return user;
	}

	@Override
	public void setObjectToPreference(User user) {
		// All puts go through one editor, so the commit writes the whole user as a single batch
		// instead of field by field.
		SharedPreferences.Editor editor=getSp().edit();
		editor.putInt("userId",user.getUserId());
		editor.putString("name",user.getName());
		editor.putString("userName",user.getUserName());
		editor.putString("nickName",user.getNickName());
		editor.putString("memberId",user.getMemberId());
		editor.putString("shipperName",user.getShipperName());
		editor.putInt("userAuthStatus",user.getUserAuthStatus());
		editor.putString("userAuthRemark",user.getUserAuthRemark());
		editor.putString("nomd5",user.getNomd5());
		editor.putString("shipperContactAddress",user.getShipperContactAddress());
		editor.putString("shipperOftenRunRoute",user.getShipperOftenRunRoute());
		editor.putInt("shipperType",user.getShipperType());
		editor.putString("shipperContact",user.getShipperContact());
		editor.putString("shipperPhone",user.getShipperPhone());
		editor.putString("shipper_business_licence_photo",user.getShipper_business_licence_photo());
		editor.putString("shipper_organization_code_license",user.getShipper_organization_code_license());
		editor.putString("shipper_tax_register_certificate",user.getShipper_tax_register_certificate());
		editor.putString("shipper_bank_accounts_permits",user.getShipper_bank_accounts_permits());
		editor.putString("shipper_operating_permit",user.getShipper_operating_permit());
		// The getters here spell "license" while the keys spell "licence". Loading has to use
		// these exact key strings to find the values again.
		editor.putString("shipper_licence_neg_photo",user.getShipper_license_neg_photo());
		editor.putString("shipper_licence_photo",user.getShipper_license_photo());
		editor.putString("shipper_header",user.getShipperHeader());
		editor.putString("is_exist",user.getIs_exist());
		editor.putString("token",user.getToken());
		editor.putInt("companyId",user.getCompanyId());
		editor.putString("companyName",user.getCompanyName());
		editor.putInt("shipperCompanyId",user.getShipperCompanyId());
		// commit() blocks the calling thread until the file is written. Running it on the main
		// thread stalls the UI for that time.
		editor.commit();
	}

}
