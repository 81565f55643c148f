/*
 * Holds the storage directory and the fixed file names used when saving verification photos for a
 * driver's vehicle and for a shipper's identity and business documents. Names are used exactly as
 * written, some with a .png extension and some without.
 */
package com.valtevia.wuliuseller.Tools.Utils;

public class Constants {
    /*
    * 实名认证图片上传路径
    * */
    public static String PATH = "/datuodui";
    public static String LICENSE = "license.png";
    //司机照片
    public static final String CARHEADERS ="vehicleHeaderstockPhoto.png";
    public static final String CARTAILSTOCK ="vehicleTailstockPhoto.png";
    public static final String CARATTACHMENT ="vehicleCertificateAttachment.png";
    //货主照片
    public static String SHIPPERHEADER = "shipperHeader.png";
    public static String SHIPPERLICENCEPHOTO = "shipperLicencePhoto";
    public static String SHIPPERLICENCENEGPHOTO="shipperLicenceNegPhoto";
    public static String SHIPPERBUSSINESSLICENCEPHOTO="shipperBusinessLicencePhoto";
    public static String SHIPPERORGANIZATIONCODELICENSE="shipperOrganizationCodeLicense";
    public static String SHIPPERTAXREGISTERCERTIFICATE="shipperTaxRegisterCertificate";
    public static String SHIPPERBANKACCOUNTSPERMITS="shipperBankAccountsPermits";
    public static String SHIPPEROPERATINGPERMIT="shipperOperatingPermit";
}
