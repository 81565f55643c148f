/*
 * Saves and restores a User as 33 flat keys in the private "ACCOUNT" preferences file.
 * setObjectToPreference writes every key through one editor and commits once. loadFormPreference
 * reads the same keys back into a new User with fixed defaults, and get simply calls it, so every
 * get reads storage again. The key strings in the two methods must stay identical, and each key
 * must keep its int or string type in both.
 */
package com.valtevia.wuliuseller.Tools.SharedPreferenceTools;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtevia.wuliuseller.Models.User;

public class UserSharedPreference extends AbstractSharedHelper<User> {
    public UserSharedPreference(Context cxt) {
        super(cxt);
    }

    @Override
    String getName() {
        return "ACCOUNT";
    }

    @Override
    public User loadFormPreference() {
        // Defaults mark a missing key: amountSms and amountLbs fall back to 0, userId,
        // userAuthStatus, shipperType and the company ids to -1, and strings to null. After clear,
        // a load gives such a User, e.g. userId -1; a saved userId of 0 still reads back as 0.
        User account = new User();
        account.setAmountSms(getSp().getInt("amountSms", 0));
        account.setAmountLbs(getSp().getInt("amountLbs", 0));
        account.setUserId(getSp().getInt("userId", -1));
        account.setName(getSp().getString("name", null));
        account.setUserName(getSp().getString("userName", null));
        account.setNickName(getSp().getString("nickName", null));
        account.setMemberId(getSp().getString("memberId", null));
        account.setShipperName(getSp().getString("shipperName", null));
        account.setUserAuthStatus(getSp().getInt("userAuthStatus", -1));
        account.setUserAuthRemark(getSp().getString("userAuthRemark", null));
        account.setNomd5(getSp().getString("nomd5", null));
        account.setShipperContactAddress(getSp().getString("shipperContactAddress", null));
        account.setShipperOftenRunRoute(getSp().getString("shipperOftenRunRoute", null));
        account.setShipperType(getSp().getInt("shipperType", -1));
        account.setShipperContact(getSp().getString("shipperContact", null));
        account.setShipperPhone(getSp().getString("shipperPhone", null));

        account.setShipper_business_licence_photo(getSp().getString("shipper_business_licence_photo", null));
        account.setShipper_organization_code_license(getSp().getString("shipper_organization_code_license", null));
        account.setShipper_tax_register_certificate(getSp().getString("shipper_tax_register_certificate", null));
        account.setShipper_bank_accounts_permits(getSp().getString("shipper_bank_accounts_permits", null));
        account.setShipper_operating_permit(getSp().getString("shipper_operating_permit", null));
        // These two keys are spelled "licence" while the setters say "license";
        // setObjectToPreference uses the same spellings, which keeps the round trip intact, so
        // renaming one side alone would lose the values.
        account.setShipper_license_photo(getSp().getString("shipper_licence_photo", null));
        account.setShipper_license_neg_photo(getSp().getString("shipper_licence_neg_photo", null));
        account.setShipperHeader(getSp().getString("shipperHeader", null));
        account.setIs_exist(getSp().getString("is_exist", null));


        // The token and company fields sit in the same file as the profile, so clear removes them
        // together with everything else.
        account.setToken(getSp().getString("token", null));
        account.setCompanyId(getSp().getInt("companyId", -1));
        account.setCompanyName(getSp().getString("companyName", null));
        account.setShipperCompanyId(getSp().getInt("shipperCompanyId", -1));
        account.setCompanyArrStr(getSp().getString("companyArrStr", null));
        account.setUserMail(getSp().getString("userMail", null));
        account.setShipperLocation(getSp().getString("shipperLocation", null));
        account.setShipperCompanyIntro(getSp().getString("shipperCompanyIntro", null));

        return account;
    }

    @Override
    public void setObjectToPreference(User data) {
        // All puts go to one editor and take effect together at the single commit; putting a null
        // string removes that key, so a null field reads back as null.
        SharedPreferences.Editor Account_editor = getSp().edit();

        // data must not be null; this first getter call dereferences it.
        Account_editor.putInt("userId", data.getUserId());
        Account_editor.putInt("amountSms", data.getAmountSms());
        Account_editor.putInt("amountLbs", data.getAmountLbs());
        Account_editor.putString("name", data.getName());
        Account_editor.putString("userName", data.getUserName());
        Account_editor.putString("nickName", data.getNickName());
        Account_editor.putString("memberId", data.getMemberId());
        Account_editor.putString("shipperName", data.getShipperName());
        // Ints must stay ints: reading with getString a key that was stored by putInt throws
        // ClassCastException, so changing a field's type needs both methods and already stored
        // data in mind.
        Account_editor.putInt("userAuthStatus", data.getUserAuthStatus());
        Account_editor.putString("userAuthRemark", data.getUserAuthRemark());
        Account_editor.putString("nomd5", data.getNomd5());
        Account_editor.putString("shipperContactAddress", data.getShipperContactAddress());
        Account_editor.putString("shipperOftenRunRoute", data.getShipperOftenRunRoute());
        Account_editor.putInt("shipperType", data.getShipperType());
        Account_editor.putString("shipperContact", data.getShipperContact());
        Account_editor.putString("shipperPhone", data.getShipperPhone());
        Account_editor.putString("shipper_business_licence_photo", data.getShipper_business_licence_photo());
        Account_editor.putString("shipper_organization_code_license", data.getShipper_organization_code_license());

        Account_editor.putString("shipper_tax_register_certificate", data.getShipper_tax_register_certificate());
        Account_editor.putString("shipper_bank_accounts_permits", data.getShipper_bank_accounts_permits());
        Account_editor.putString("shipper_operating_permit", data.getShipper_operating_permit());
        // The neg photo is written before the front photo; order is irrelevant because nothing
        // lands until commit.
        Account_editor.putString("shipper_licence_neg_photo", data.getShipper_license_neg_photo());
        Account_editor.putString("shipper_licence_photo", data.getShipper_license_photo());

        Account_editor.putString("shipperHeader", data.getShipperHeader());
        Account_editor.putString("is_exist", data.getIs_exist());
        Account_editor.putString("token", data.getToken());
        Account_editor.putInt("companyId", data.getCompanyId());
        Account_editor.putString("companyName", data.getCompanyName());
        Account_editor.putInt("shipperCompanyId", data.getShipperCompanyId());
        Account_editor.putString("companyArrStr", data.getCompanyArrStr());
        Account_editor.putString("userMail", data.getUserMail());
        Account_editor.putString("shipperLocation", data.getShipperLocation());
        Account_editor.putString("shipperCompanyIntro", data.getShipperCompanyIntro());

        // commit blocks until the file is written, so a load right after returns these values.
        Account_editor.commit();
    }

    @Override
    public User get() {
        // Each get builds a new User from storage, so changes made to a returned User are not
        // stored until setObjectToPreference is called.
        return loadFormPreference();
    }
}
