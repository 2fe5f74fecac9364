/*
 * A Volley request that turns the response body into an object of a given class with Gson and
 * hands it to a success listener. The map constructor sends a POST whose form fields come from the
 * map, and the URL-only constructor sends a GET. Every constructor routes through the first one,
 * which sets the retry policy.
 */
package com.synetra.cn.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 自定义的一个volley请求对象
 * @param <T>泛型
 */
public class GsonRequtes<T> extends Request<T>{
    private Class<T> mClass;
    private Map mMap=null;
    private Response.Listener<T> mListener=null;
    private Gson mGson;

    public GsonRequtes(int method, String url,Class<T> clazz,Response.Listener<T> listener,Response.ErrorListener elistener){
        super(method,url,elistener);
        mListener=listener;
        mClass=clazz;
        mGson=new Gson();
        // 10-second first timeout and up to 3 retries; with multiplier 1, Volley adds each timeout
        // to itself, so the waits run 10, 20, 40 and 80 seconds.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 3, 1f));
    }

    public GsonRequtes(String url,  Map map, Class<T> clazz,  Response.Listener<T> listener,Response.ErrorListener errorListener){
        this(Request.Method.POST,url,clazz,listener,errorListener);
        mMap=map;
    }

    public GsonRequtes(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET,url,clazz,listener,errorListener);
    }

    /**
     * 解析返回的数据
     * @param response
     * @return
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try{
            // The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
            // when none is given.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            result = Response.success(mGson.fromJson(parsed,mClass),HttpHeaderParser.parseCacheHeaders(response));

        }catch(UnsupportedEncodingException e){
            // An unknown charset name is turned into a ParseError here.
            result=Response.error(new ParseError(e));
        }
        return result;

    }

    /**
     * 传递解析对象
     * @param response
     */
    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    /**
     * 添加请求的map
     * @return
     * @throws AuthFailureError
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null unless the map constructor was used, and then Volley builds no form body.
        return mMap;
    }
}
