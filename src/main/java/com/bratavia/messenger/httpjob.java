/*
 * Represents one HTTP job: _initialize sets its BA and notify target, then _poststring sends a
 * form POST through httputils2service. The completion callback later fills _success, _errormessage
 * and _response on another thread. _getstring reads the response once the job is done.
 */
package com.bratavia.messenger;

import anywheresoftware.b4a.BA;

public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public okhttp3.Request _request = null;
public String _response = "";
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
// The text is sent as the body unchanged, so the caller must form-encode it first.
_request = new okhttp3.Request.Builder().url(_link).post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"),_text)).build();
httputils2service._submitjob(this);
return "";
}
public String  _getstring() throws Exception{
return _response;
}
/**
 * Drops the request and body only; _success and _errormessage keep their last values.
 */
public String  _release() throws Exception{
_request = null;
_response = "";
return "";
}
}
