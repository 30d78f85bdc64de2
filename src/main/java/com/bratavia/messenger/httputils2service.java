/*
 * Sends every job through one shared OkHttpClient, so _process_globals must create _hc before the
 * first _submitjob. Calls are queued asynchronously. On a reply or a network failure, _completejob
 * copies the outcome into the job and has B4A call the target's JobDone sub with that job.
 */
package com.bratavia.messenger;

public class httputils2service {
public static okhttp3.OkHttpClient _hc = null;
public static String  _process_globals() throws Exception{
_hc = new okhttp3.OkHttpClient();
return "";
}
public static String  _submitjob(final httpjob _job) throws Exception{
_hc.newCall(_job._request).enqueue(new okhttp3.Callback() {
public void onResponse(okhttp3.Call _call,okhttp3.Response _res) throws java.io.IOException{
String _body = _res.body().string();
boolean _ok = _res.isSuccessful();
// A non-2xx reply leaves the response empty and puts the code and body in the error, e.g. status
// 500 with body "oops" gives "500 oops".
_completejob(_job,_ok,_ok ? _body : "",_ok ? "" : _res.code()+" "+_body);
}
public void onFailure(okhttp3.Call _call,java.io.IOException _e) {
_completejob(_job,false,"",String.valueOf(_e));
}
});
return "";
}
public static String  _completejob(httpjob _job,boolean _success,String _response,String _errormessage) {
_job._success = _success;
_job._response = _response;
_job._errormessage = _errormessage;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_job.ba,_job._target,"JobDone",_job);
return "";
}
}
