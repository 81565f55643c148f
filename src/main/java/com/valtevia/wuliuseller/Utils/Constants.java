/*
 * Shared string constants: a directory path and the file or key names used for shipper license,
 * header and certificate images. The fields are public and not final, so any code can reassign
 * them at runtime.
 */
package com.valtevia.wuliuseller.Utils;

public class Constants {

    public static String PATH = "/datuodui";
    public static String LICENSE = "license.png";
    public static String SHIPPERLICENCEPHOTO = "shipperLicencePhoto";
    public static String SHIPPERLICENCENEGPHOTO = "shipperLicenceNegPhoto";
    public static String SHIPPERHEADER = "shipperHeader.png";
    public static String SHIPPERBUSSINESSLICENCEPHOTO = "shipperBusinessLicencePhoto";
    public static String SHIPPERORGANIZATIONCODELICENSE = "shipperOrganizationCodeLicense";
    public static String SHIPPERTAXREGISTERCERTIFICATE = "shipperTaxRegisterCertificate";
    public static String SHIPPERBANKACCOUNTSPERMITS = "shipperBankAccountsPermits";
    public static String SHIPPEROPERATINGPERMIT = "shipperOperatingPermit";
}
