/*
 * Holds the server path fragments the services send requests to and builds full addresses from
 * them. buildUrl joins a path to a base address loaded lazily from the baseurl string resource.
 * buildDownloadAppUrl, makeDawnLoadUrl and makeImageUrl share one static imageUrl loaded from the
 * imageUrl resource. The makeSmallImageUrl overloads append a size suffix to an image address. The
 * cached bases are public mutable statics, so every caller sees the same values.
 */
package com.valtevia.wuliuseller.NetService;

import android.text.TextUtils;

import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.WuliuSeller;

public class UrlContants {
    public static final String CREATE_GROUP = "/mobile/shipper!saveGroup.action";
    /**
     * Cached base for buildUrl; it is filled from the baseurl resource whenever StringUtil.filter
     * returns null for it, and reused otherwise.
     */
    public static String hostUrl = null;
    /**
     * Shared by three builders: makeImageUrl reloads it from the resource on every call, while the
     * other two load it only when StringUtil.filter returns null for it.
     */
    public static String imageUrl = null;
    /**
     * Each path starts with a slash and is appended directly to a base; for example,
     * buildUrl(orderlisturl) gives the base followed by /mobile/shipper!orderMyList.action.
     */
    public static String logintest = "/andriod/interf!andriodLogin.action";
    public static String car = "/mobile/shipper!vehicleMapData.action";
    public static String mymotorcade = "/mobile/vehicle/shipperVehicles.action";
    public static String orderlisturl = "/mobile/shipper!orderMyList.action";
    public static String orderdetailsurl = "/mobile/shipper!orderInfo.action";
    public static String saveorderurl = "/mobile/waybill/shipperCreateWaybill.action";
    public static String sendorderurl = "/mobile/order/shipperCreateWaybill.action";
    public static String splitDetial = "/mobile/order/splitDetail.action";
    public static String updateorderstatusurl = "/mobile/waybill/cacelWaybill.action";
    public static String finishorderstatusurl = "/mobile/waybill/finishWaybill.action";
    public static String searchCar = "/mobile/vehicle/allVehicles.action";
    public static String savegoodstoorderurl = "/mobile/shipper!saveCreateOrder.action";
    public static String sysinfolisturl = "/mobile/shipper!sendSysNotice.action";
    public static String sysinfodetailsurl = "/mobile/shipper!sendSysNoticeInfo.action";
    public static String shippergoodlistsurl = "/mobile/order/carrierGoods.action";
    public static String shippergoodsdetailsurl = "/mobile/order/goodDetail.action";
    public static String shippergoodssinglelisturl = "/mobile/shipper!placedGoodsCarrier.action";
    public static String shipperPlaceOrder = "/mobile/order/shipperPlaceOrder.action";
    public static String shipperGoodItemDetail = "/mobile/order/gooditems.action";
    public static String shipperGoodSplitItemDetail = "/mobile/order/goodsSplitDetail.action";
    public static String createShipperGoodsWaybill = "/mobile/order/createShipperGoodsWaybill.action";

    public static String cardetail = "/mobile/vehicle/vehicleInfo.action";
    public static String guiji = "/mobile/shipper!vehicleTrack.action";
    public static String orderguiji = "/mobile/shipper!orderTrack.action";
    public static String addMotorcade = "/mobile/vehicle/addToVehicle.action";
    public static String addMyMotorcade = "/mobile/vehicle/shipperAddVehicle.action";

    public static String addMyMotorcadeCheckUserInfo = "/mobile/user/userInfo.action";
    public static String camelList = "/mobile/bbs!sendInfoList.action";
    public static String likecamel = "/mobile/bbs!savePraise.action";
    public static String checkupdate = "/mobile/shipper!versionUpgrade.action";//版本升级
    public static String bindPush = "/mobile/shipper!baiduPush.action";//绑定百度推送
    public static String sendgps = "/mobile/shipper!receiveGps.action";//发送gps信号


    /**
     * 构筑URL地址
     *
     * @param partUrl URL片段
     * @return URL地址
     */
    public static String buildUrl(String partUrl) {
        if (StringUtil.filter(hostUrl) == null) {
            hostUrl = WuliuSeller.getInstance().getString(R.string.baseurl);
        }
        // Plain concatenation, so the path's leading slash is the only separator added between
        // base and path.
        return hostUrl + partUrl;
    }

    /**
     * 构筑下载链接地址
     *
     * @param partUrl URL片段
     * @return URL地址
     */
    public static String buildDownloadAppUrl(String partUrl) {
        if (StringUtil.filter(imageUrl) == null) {
            imageUrl = WuliuSeller.getInstance().getString(R.string.imageUrl);
        }
        return imageUrl + partUrl;
    }

    /**
     * 构筑图片完整路径
     *
     * @param imgUrl 图片相对路径
     * @return 图片完整路径
     */
    public static String makeImageUrl(String imgUrl) {
        // Unlike the other builders, this reads the resource on every call and overwrites the
        // shared imageUrl; if the resource is empty, the relative path is returned unchanged.
        imageUrl = WuliuSeller.getInstance().getString(R.string.imageUrl);
        return !TextUtils.isEmpty(imageUrl) ? imageUrl + imgUrl : imgUrl;
    }

    public static String makeSmallImageUrl(String address) {
        // Appends a fixed 200 by 200 suffix, so "a.jpg" becomes "a.jpg@200h_200w_0e"; null or
        // empty input is returned as is.
        return !TextUtils.isEmpty(address) ? String.format("%s@%dh_%dw_0e", address, 200, 200) : address;
    }

    /**
     * 构筑图片完整路径
     *
     * @param imgUrl 图片相对路径
     * @param width  图片宽度
     * @param height 图片高度
     * @return 图片完整路径
     */
    public static String makeSmallImageUrl(String imgUrl, int width, int height) {
        // Height goes before width in the suffix, so imgUrl "b.png" with width 300 and height 150
        // yields "b.png@150h_300w_0e".
        return !TextUtils.isEmpty(imgUrl) ? String.format("%s@%dh_%dw_0e", imgUrl, height, width) : imgUrl;
    }

    /**
     * 构筑下载完整路径
     *
     * @param partUrl URL片段
     * @return URL地址
     */
    public static String makeDawnLoadUrl(String partUrl) {
        // Same lazy load and join as buildDownloadAppUrl; either method can fill imageUrl for the
        // other.
        if (StringUtil.filter(imageUrl) == null) {
            imageUrl = WuliuSeller.getInstance().getString(R.string.imageUrl);
        }
        return imageUrl + partUrl;
    }
}
