// Stand-in for the old WeChat SDK's ConstantsAPI (not served by any registry): request/response type codes.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
