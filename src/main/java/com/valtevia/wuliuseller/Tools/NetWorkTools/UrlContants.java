/*
 * Holds the server paths as public static strings and joins them to a base address. buildUrl,
 * buildDownloadAppUrl and makeDawnLoadUrl fill hostUrl or imageUrl from string resources through
 * NavigateActivity.resources only when StringUtil.filter returns null, so that resources object
 * must be ready before the first such call. makeImageUrl reloads imageUrl on every call. The
 * makeSmallImageUrl pair append a size suffix to an image path.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.text.TextUtils;

import com.valtevia.wuliuseller.Controllers.OtherModules.NavigateActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;

/**
 * Description 地址库
 */
public class UrlContants {

    /**
     * 基本url地址，通过加载相关的资源文件设值
     */
    public static String hostUrl = null;


    /**
     * 下载链接地址，通过加载相关的资源文件设值
     */
    public static String imageUrl = null;

    //登陆
    public static String logintest = "/andriod/interf!andriodLogin.action";

    //车队数据
    public static String car = "/mobile/shipper!vehicleMapData.action";
    //我的车队列表
    public static String mymotorcade = "/mobile/vehicle/shipperVehicles.action";
    //货主订单列表
    public static String orderlisturl = "/mobile/shipper!orderMyList.action";
    // 货主订单详情
    public static String orderdetailsurl = "/mobile/shipper!orderInfo.action";
    // 装货确认
    public static String saveorderurl = "/mobile/waybill/shipperCreateWaybill.action";
    // 立即发货
    public static String sendorderurl = "/mobile/order/shipperCreateWaybill.action";
    // 货源拆分详情
    public static String splitDetial = "/mobile/order/splitDetail.action";
    // 取消运单
    public static String updateorderstatusurl = "/mobile/waybill/cacelWaybill.action";
    /**
     * Used by OrderService.finishOrderStatus.
     */
    public static String finishorderstatusurl = "/mobile/waybill/finishWaybill.action";

    //搜素车辆
    public static String searchCar = "/mobile/vehicle/allVehicles.action";
    /**
     * Used by OrderService.saveGoodsToOrder.
     */
    public static String savegoodstoorderurl = "/mobile/shipper!saveCreateOrder.action";
    //车辆变更记录
    public static String vehicleChangeList = "/mobile/waybill/vehicleChangeList.action";
    //车辆变更记录发送
    public static String changeVehicle = "/mobile/waybill/changeVehicle.action";

    // 系统信息列表
    public static String sysinfolisturl = "/mobile/shipper!sendSysNotice.action";
    // 系统信息列表详情
    public static String sysinfodetailsurl = "/mobile/shipper!sendSysNoticeInfo.action";

    // 货主货源列表
    public static String shippergoodlistsurl = "/mobile/order/carrierGoods.action";
    // 货主货源列表详情
    public static String shippergoodsdetailsurl = "/mobile/order/goodDetail.action";
    // 货主货源列表详情
    public static String shippergoodssinglelisturl = "/mobile/order/carrierGoods.action";
    // 货主下单
    public static String shipperPlaceOrder = "/mobile/order/shipperPlaceOrder.action";
    // 货主货源列表查看单个货源详情
    public static String shipperGoodItemDetail = "/mobile/order/gooditems.action";

    // 货源详情
    public static String goodDetailNotEmpty = "/mobile/order/goodDetailNotEmpty.action";
    // 货源拆分详情
    public static String splitDetailNotEmpty = "/mobile/order/splitDetailNotEmpty.action";
    // 货源生成运单
    public static String createShipperGoodsWaybill = "/mobile/order/createShipperGoodsWaybill.action";

    //车辆详情
    public static String cardetail = "/mobile/vehicle/vehicleInfo.action";

    //车辆轨迹
    public static String guiji = "/mobile/shipper!vehicleTrack.action";
    //订单轨迹
    public static String orderguiji = "/mobile/shipper!orderTrack.action";

    //从运力库中添加车辆
    public static String addMotorcade = "/mobile/vehicle/addToVehicle.action";
    //添加我的车辆列表
    public static String addMyMotorcade = "/mobile/vehicle/shipperAddVehicle.action";
    //检查我的车辆列表下用户信息
    public static String addMyMotorcadeCheckUserInfo = "/mobile/user/userInfo.action";

    //沙龙列表
    public static String camelList = "/mobile/bbs!sendInfoList.action";

    //给沙龙点赞
    public static String likecamel = "/mobile/bbs!savePraise.action";
    //检查升级
    public static String checkupdate = "/mobile/shipper!versionUpgrade.action";
    //绑定推送
    public static String bindPush = "/mobile/shipper!baiduPush.action";

    //发送gps信息
    public static String sendgps= "/mobile/shipper!receiveGps.action";

    /**
     * 获得运单日志信息
     */
    public static String waybillLogList = "/mobile/waybill/waybillLogList.action";
    /**
     * 获得异常列表
     */
    public static String waybillLeaveMessage = "/mobile/waybill/waybillLeaveMessage.action";

    /**
     * 创建群组地址
     */
    public static final String CREATE_GROUP = "/mobile/shipper!saveGroup.action";

    /**
     * 构建完整请求url
     *
     * @param target
     * @return
     */
    public static String buildUrl(String target) {
        // A null result from StringUtil.filter means no base is set yet, so the resource value is
        // loaded and kept in the static field for later calls to reuse.
        if (StringUtil.filter(hostUrl) == null) {
            hostUrl = NavigateActivity.resources.getString(R.string.baseurl);
        }
        // Plain concatenation with no separator added: if hostUrl is "H", buildUrl("/x.action")
        // returns "H/x.action"; every path constant here starts with a slash.
        return (hostUrl + target);
    }

    /**
     * 构建完整请求url
     *
     * @param target
     * @return
     */
    public static String buildDownloadAppUrl(String target) {
        // Same lazy load as buildUrl, but for imageUrl from the imageUrl resource.
        if (StringUtil.filter(imageUrl) == null) {
            imageUrl = NavigateActivity.resources.getString(R.string.imageUrl);
        }
        return (imageUrl + target);
    }


    /**
     * 创建网络图片地址
     *
     * @param url
     * @return
     */
    public static String makeImageUrl(String url) {
        // Unlike the other builders, this reads the resource every time and overwrites imageUrl,
        // so a value assigned to imageUrl elsewhere is replaced.
        imageUrl = NavigateActivity.resources.getString(R.string.imageUrl);
        // If the resource is empty, url is returned without a prefix.
        if (!TextUtils.isEmpty(imageUrl) ) {
            url = imageUrl + url;
        }
        return url;
    }

    /**
     * 生成小图片的路径
     *
     * @param source
     * @return
     */
    public static String makeSmallImageUrl(String source) {

        // Default size of 200 by 200 used for the suffix below.
        int mWidth = 200;

        int mHeight = 200;

        if (!TextUtils.isEmpty(source)) {
            // Height goes before width in the suffix: "a.jpg" becomes "a.jpg@200h_200w_0e".
            source = String.format("%s@%dh_%dw_0e", source, mHeight, mWidth);
        }
        // A null or empty source is returned as it is, without a suffix.
        return source;
    }

    /**
     * 生成小图片的路径
     *
     * @param source
     * @return
     */
    public static String makeSmallImageUrl(String source, int width, int height) {

        if (!TextUtils.isEmpty(source)) {
            // Mind the argument order: makeSmallImageUrl("a.jpg", 300, 100) gives
            // "a.jpg@100h_300w_0e", because height is written first in the suffix.
            source = String.format("%s@%dh_%dw_0e", source, height, width);
        }

        return source;
    }

    /**
     *拼装app的下载地址
     */
    public static String makeDawnLoadUrl(String url){
        // Same logic as buildDownloadAppUrl: imageUrl is loaded only when StringUtil.filter
        // returns null, then the given path is appended.
        if (StringUtil.filter(imageUrl) == null) {
            imageUrl = NavigateActivity.resources.getString(R.string.imageUrl);
        }
        return (imageUrl + url);
    }
}
