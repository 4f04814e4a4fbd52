package com.valvavex.nxz2017.base;

/**
 * ClassName: HttpListener <br/>
 * Description: 网络请求返回监听 <br/>
 */
public interface HttpListener {
    void OnResponse(String result,int requestType);
}
