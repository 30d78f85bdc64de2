/*
 * Runs the messenger's single Android activity: the lifecycle overrides near the top build a
 * process-wide BA context once, wait for the first layout pass, and then raise events such as
 * activity_create and activity_resume that land in the static underscore methods further down.
 * Those handlers load named layouts onto the activity, read the login fields and post form
 * requests through httpjob fields held on the current instance. Every finished request comes back
 * through _jobdone, which matches the job and calls the matching response handler. Screen state
 * lives in static fields such as _currentapp, _currentmessageid and _messageids. Every static
 * handler reaches its views through mostCurrent, so it must point at the live instance whenever an
 * event is raised.
 */
package com.bratavia.messenger;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The runtime drives this Activity through the B4AActivity interface; the instance methods up to
 * isAnyActivityVisible bridge Android callbacks into events, and the static methods after them are
 * the event handlers themselves.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is true. The static
	 * handlers dereference it without a null check, so they depend on being raised only while an
	 * instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in every onCreate and set by WaitForLayout once the layout has a real width,
	 * so that afterFirstLayout runs at most once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed as the
	 * firstTime argument and then cleared, so later recreations see false.
	 */
	static boolean isFirst = true;
    /**
     * Guard for initializeProcessGlobals, so that _process_globals runs once per process even
     * though every activity creation calls it.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built in onCreate only when still null, so it outlives recreation of the activity and keeps
	 * the process-level state that all events are raised through.
	 */
	public static BA processBA;
	/**
	 * Stays null from onCreate until afterFirstLayout builds it; onResume uses that null to tell a
	 * first creation from a return to a running activity.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and created on the first add; null means onCreateOptionsMenu has no
     * items to show and returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, so that a later onCreate
     * can finish it. Being weak, it does not keep that activity from being collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// A null processBA means this is the first activity creation in the process; later
		// creations reuse the existing context and may instead have an older instance to finish.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "com.bratavia.messenger", "com.bratavia.messenger.main");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is stored once for BALayout, so later dip-based sizes such as
	        // DipToCurrent(40) scale with the device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// The older instance is finished only if it still exists and is not this same object,
			// so recreating the same activity never finishes itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout clears the flag, just before
        // activity_resume is raised.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android accepts requestFeature only before content is added to the window, which is
        	// why this comes before setContentView below.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		// Drops the link to the previous activity's BA until afterFirstLayout stores a weak
		// reference to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is the first layout check posted here, 5 ms
        // later; otherwise this method posts nothing itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout every 5 ms until it has been measured, then fixes its size and hands
	 * control to afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops re-posted runs once the first layout has been handled, and does nothing if no
			// instance is current any more.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again for 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured height and width, so views added later
			// size against a fixed parent.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, creates the globals, raises activity_create, then
	 * raises activity_resume, all only for the current instance.
	 */
	private void afterFirstLayout() {
        // A newer instance may already have replaced this one while the layout check was pending;
        // the stale one then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.bratavia.messenger", "com.bratavia.messenger.main");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter so the views of this activity get ids from a fresh
        // sequence.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised on the first creation only, CREATE on every
        // creation, and the activity wrapper is then set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.bratavia.messenger.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeProcessGlobals must run before activity_create because _activity_create calls
        // _timer1.Initialize and _timer1 is created by _process_globals. initializeGlobals creates
        // the httpjob and view wrapper objects that every handler dereferences.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // On the first creation this passes true, and isFirst is cleared right after, so each
        // later creation passes false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have replaced the current instance, so resume is raised only if
		// this one is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and only on API 11 or newer; any
        // failure is printed and ignored, so the menu is simply not rebuilt.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu entries in the order they are added; onCreateOptionsMenu adds them to the
	 * Android menu in that same order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true); 
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // When the hook returns true it has built the menu itself, and the collected items are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction is called with 1 through reflection only for items marked
                    // addToBar and only on API 11 or newer; failures are printed and the item
                    // stays in the menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click" with the event name lower-cased under BA.cul.
			// For example, an event name "Save" raises save_click with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
 @Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	if (processBA.subExists("activity_windowfocuschanged"))
		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
    /**
     * Passed as the module argument to every httpjob _initialize call below, together with
     * processBA.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Both fields cache a subExists lookup; null means the lookup has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// For Back on API 18 and newer the key is reported as handled at once and
			// activity_keypress runs from a posted message. The default back handling therefore
			// never runs in this branch.
			if (keyCode == KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (HandleKeyDelayed(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Carries the key code to a posted HandleKeyDelayed call, so activity_keypress runs after
	 * onKeyDown has already returned.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			HandleKeyDelayed(kc);
		}
	}
	/**
	 * Raises activity_keypress. A null or true result means the handler consumed the key; a false
	 * result for Back finishes the activity; any other false result lets the key pass on.
	 */
	private boolean HandleKeyDelayed(int kc) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
		if (res == null || res == true) {
            return true;
        }
		else if (kc == KeyCodes.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
		
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause during the layout wait raises no
        // event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent keeps pointing here and events stay enabled, as the
        // second log line says.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not finishing leaves this instance for the next onCreate to finish. A
        // finishing pause does not record it, and onDestroy clears the reference.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the weak reference so a new onCreate does not try to finish an instance that is
		// already gone.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Making this instance current comes first, so the posted ResumeMessage and any handler
        // that runs next can find it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume has
        	// returned and after the onresume hook.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume for one instance; if another instance became current before the
     * message ran, it does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mostCurrent = main.mostCurrent;
			// Compares against the activity captured when the message was posted, so a resume
			// posted for a replaced instance is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != main.mostCurrent)
		        return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook gets only the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which lands in _globals below and creates the job and view objects
	 * of this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult per permission. For example, permissions {A, B} with
 * results {0, -1} raise (A, true) and then (B, false); any result other than 0 is reported as
 * false.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
}

/**
 * Reports whether any activity of this module is current; with one module, that is whether
 * mostCurrent is non-null.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}
/**
 * Created by _process_globals and never read by the code here.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Created once per process by _process_globals, initialized with a 1000 ms interval in
 * _activity_create, and enabled only when a chat is opened in _loadsendmessagelayout.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Each request kind has its own httpjob field so that _jobdone can tell replies apart by which
 * field holds the finished job, since most of them share the job name GetNamesJob.
 */
public httpjob _httplogin = null;
public httpjob _httpgetnames = null;
public httpjob _httpgetmessages = null;
public httpjob _httpdeletechat = null;
public httpjob _httpsendchat = null;
public httpjob _httpgetcontacts = null;
public httpjob _httpdeletecontacts = null;
public httpjob _httpcreatecontact = null;
public httpjob _httpcreatechat = null;
public httpjob _httpchangesolidstatus = null;
public httpjob _httpchangestatus = null;
public httpjob _httpchangeloginstatus = null;
public httpjob _httponlinelogin = null;
public httpjob _httpgetstatus = null;
public httpjob _httpgetsolidstatus = null;
public httpjob _httpgetbio = null;
public httpjob _httpblockuser = null;
public httpjob _httpgetsong = null;
public httpjob _httpcheckgroup = null;
public httpjob _httpeditbio = null;
public httpjob _httpjoingroup = null;
public httpjob _httpcreategroup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext2 = null;
/**
 * Scratch holder for the last name, contact or login reply; handlers clear it after use.
 */
public static String _result = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
/**
 * Reply of get_messages, held as chat ids separated by character 10 (line feed). The list handlers
 * pick the id whose index matches the tapped row of listview1.
 */
public static String _messageids = "";
/**
 * Name of the chat row last long-pressed; it is sent as chatname by _deletechat.
 */
public static String _chattodelete = "";
/**
 * Name of the contact row last long-pressed; it is sent as friendtoremove by _deletecontact.
 */
public static String _contacttodelete = "";
public anywheresoftware.b4a.objects.LabelWrapper _usernamelabel = null;
/**
 * Id of the open chat. An empty string means no chat is open, and _timer1_tick then skips polling.
 */
public static String _currentmessageid = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _prev = null;
public anywheresoftware.b4a.objects.PanelWrapper _msg = null;
public anywheresoftware.b4a.objects.EditTextWrapper _msgtext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _chat = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _send = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _getaccount = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _newcontact1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _newim1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _newcontact2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _newim2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _newim11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _clabel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cback = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _confirmname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _contactname = null;
public anywheresoftware.b4a.objects.PanelWrapper _settingspanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iback = null;
public anywheresoftware.b4a.objects.LabelWrapper _ilabel = null;
public anywheresoftware.b4a.objects.PanelWrapper _newim111 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _confirmname2 = null;
// which overlay screen is open; read by the back key handler
public static float _currentapp = 0f;
public anywheresoftware.b4a.objects.EditTextWrapper _imname = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _edit = null;
public anywheresoftware.b4a.objects.LabelWrapper _edit2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _statuslabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _customstatus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _confirmstatus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _statusbutton = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _signout1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _signout2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _about1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _about2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _newim1111 = null;
public anywheresoftware.b4a.objects.PanelWrapper _status1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _status4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _status1label = null;
public anywheresoftware.b4a.objects.LabelWrapper _status4label = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _userinfo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _statuslight = null;
public anywheresoftware.b4a.objects.LabelWrapper _statustext = null;
public anywheresoftware.b4a.objects.PanelWrapper _userinfopanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _profilename = null;
public anywheresoftware.b4a.objects.LabelWrapper _toplabel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _previousscreen = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _block1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _biotext = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _tos1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _tos2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _musictext = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _musicicon = null;
/**
 * Colour chosen by the last solid-status reply; 0 means none arrived yet. _handlegetstatusresponse
 * reads it to decide whether to show Offline.
 */
public static int _statuscolor = 0;
/**
 * Username shown on the profile screen; _block1_click sends it and does nothing if it is empty.
 */
public static String _usertoblock = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _registerback = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _registerpanel = null;
/**
 * Set to "Yes" or "No" from the check_group reply before the chat layout loads; it is cleared when
 * a chat is closed.
 */
public static String _isgroup = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _managegroup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _confirmbio = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _newgroup = null;
public anywheresoftware.b4a.objects.LabelWrapper _newgroup2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _joincode = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _confirmjoin = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _groupback = null;
public anywheresoftware.b4a.objects.PanelWrapper _newgroup111 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _confirmgroup = null;
/**
 * Text of the chat row last opened. It is shown in the chat header and used to ask for that user's
 * statuses.
 */
public static String _currentlistviewvalue = "";
public anywheresoftware.b4a.objects.EditTextWrapper _code = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _copy = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _exitgroupmanager = null;
public anywheresoftware.b4a.objects.LabelWrapper _toplabel3 = null;
public com.bratavia.messenger.starter _starter = null;
public com.bratavia.messenger.httputils2service _httputils2service = null;

/**
 * Runs each module's _process_globals once per process; checked exceptions are rethrown wrapped in
 * a RuntimeException, so a failure here aborts the activity creation.
 */
public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
	        processGlobalsRun = true;
			try {
		                main._process_globals();
starter._process_globals();
httputils2service._process_globals();
		
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
        }
	}
/**
 * Shows the app name and the installed version name, read from the package manager at click time;
 * _about2_click shows the same box.
 */
public static String  _about1_click() throws Exception{
String _r = "";
_r = "Brightleaf Messenger For Android\n"+new PackageManagerWrapper().GetVersionName("com.bratavia.messenger")+"\nIcons from: flaticons.com\nApp was made with B4A (b4x.com)";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_r),BA.ObjectToCharSequence("About"),mostCurrent.activityBA);
return "";
}
public static String  _about2_click() throws Exception{
String _r = "";
_r = "Brightleaf Messenger For Android\n"+new PackageManagerWrapper().GetVersionName("com.bratavia.messenger")+"\nIcons from: flaticons.com\nApp was made with B4A (b4x.com)";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_r),BA.ObjectToCharSequence("About"),mostCurrent.activityBA);
return "";
}
/**
 * Loads the login layout, fills the login fields from saved preferences, and prepares the polling
 * timer without starting it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
com.b4x.sharedpreferences.SharedPreferences _sp = null;
mostCurrent._activity.LoadLayout("Layout",mostCurrent.activityBA);
mostCurrent._imageview1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_sp = new com.b4x.sharedpreferences.SharedPreferences();
_sp.Initialize("OMAppData");
// Both fields are filled only when a saved username is non-empty, so the password is never
// restored without a username.
if ((_sp.GetString("username","")).equals("") == false) { 
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_sp.GetString("username","")));
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(_sp.GetString("password","")));
 };
// Each tick raises Timer1_tick through processBA every 1000 ms, but the timer stays disabled until
// a chat opens.
_timer1.Initialize(processBA,"Timer1",(long) (1000));
return "";
}
/**
 * Closes the overlay named by _currentapp when Back is pressed, then consumes the key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// The tests run top to bottom on the changing value. Because the 1 test comes before the 5 and 8
// tests, going back from a profile or group manager to 1 does not also close the chat in the same
// press.
if (_currentapp==1) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentmessageid = "";
_isgroup = "";
_currentapp = (float) (0);
 };
if (_currentapp==3) { 
mostCurrent._newim11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cback.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (0);
 };
if (_currentapp==2) { 
mostCurrent._newim111.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ilabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iback.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (0);
 };
if (_currentapp==4) { 
mostCurrent._customstatus.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statusbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._confirmstatus.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statuslabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._newim1111.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (0);
 };
if (_currentapp==5) { 
mostCurrent._toplabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._profilename.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._userinfopanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._previousscreen.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._block1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (1);
 };
if (_currentapp==6) { 
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._registerpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (0);
 };
if (_currentapp==7) { 
mostCurrent._newgroup111.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._groupback.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ilabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._joincode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._confirmjoin.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Leaving the new-group screen reloads the Messages layout and its lists, so a group added there
// shows up.
_imageview1_click();
_currentapp = (float) (0);
 };
if (_currentapp==8) { 
mostCurrent._userinfopanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exitgroupmanager.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._toplabel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (1);
 };
if (_currentapp==9) { 
_currentapp = (float) (0);
 };
// Every Back press returns true, so HandleKeyDelayed treats the key as consumed and does not
// finish the activity; other keys return false.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Posts an Offline status with the typed credentials whenever the activity pauses, whether or not
 * it is finishing.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._httpchangeloginstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangeloginstatus._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Offline");
return "";
}
/**
 * Posts an Online status with the typed credentials on every resume, including the first one after
 * creation.
 */
public static String  _activity_resume() throws Exception{
// This job field is not among those _jobdone matches, so its reply reaches only the final _release
// there.
mostCurrent._httpchangeloginstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangeloginstatus._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Online");
return "";
}
public static String  _block1_click() throws Exception{
// The request is sent only after Yes; an empty _usertoblock returns after the dialog without
// posting.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to block "+_usertoblock+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if ((_usertoblock).equals("")) { 
if (true) return "";
 };
mostCurrent._httpblockuser._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpblockuser._poststring("http://203.0.113.10:5000/connect/messenger/block.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&block="+_encodeurl(_usertoblock));
 };
return "";
}
public static String  _button1_click() throws Exception{
// The reply of this job is handled by _handleloginresponse, which is picked by field identity, not
// by the job name LoginJob.
mostCurrent._httplogin._initialize(processBA,"LoginJob",main.getObject());
// The username goes as filename, the password as data, and the fixed tag m1.2 as ver; a reply of
// "Refuse signin" triggers the update prompt.
mostCurrent._httplogin._poststring("http://203.0.113.10:5000/connect/messenger/login.php","filename="+_encodeurl(mostCurrent._edittext1.getText())+"&data="+_encodeurl(mostCurrent._edittext2.getText())+"&ver=m1.2");
return "";
}
public static String  _cback_click() throws Exception{
mostCurrent._newim11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cback.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Pressing Enter in the chat box sends the same way as the send button.
 */
public static String  _chat_enterpressed() throws Exception{
_sendchat();
return "";
}
/**
 * Posts the bio text with the typed credentials; _handleeditbioresponse shows a message only for
 * the exact success reply.
 */
public static String  _confirmbio_click() throws Exception{
mostCurrent._httpeditbio._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpeditbio._poststring("http://203.0.113.10:5000/connect/messenger/bio.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&bio="+_encodeurl(mostCurrent._biotext.getText()));
return "";
}
/**
 * Refuses an empty or whitespace-only name and any name that matches an existing chat row, then
 * posts the new group and adds its row at once.
 */
public static String  _confirmgroup_click() throws Exception{
String _groupname = "";
String _groupnamecontents = "";
int _i = 0;
_groupname = mostCurrent._imname.getText();
if (_groupname.trim().equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please enter a group name."),BA.ObjectToCharSequence("Cannot Create Group"),mostCurrent.activityBA);
if (true) return "";
 };
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._listview1.getSize()-1);
// Case-insensitive scan of every chat row; for example, the name "Team" is refused when a row
// reads "team". An empty list gives a limit of -1, so the loop does not run.
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))  ) {
_groupnamecontents = BA.ObjectToString(mostCurrent._listview1.GetItem(_i));
if (_groupname.toLowerCase().equals(_groupnamecontents.toLowerCase())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You cannot name a group the same name as a user that you have an existing conversation with."),BA.ObjectToCharSequence("Cannot Create Group"),mostCurrent.activityBA);
if (true) return "";
 };
 }
};
mostCurrent._httpcreategroup._initialize(processBA,"GetNamesJob",main.getObject());
// The group row is added right after the post, before any reply, so it stays in the list even if
// the server refuses it.
mostCurrent._httpcreategroup._poststring("http://203.0.113.10:5000/connect/messenger/new_group.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&groupname="+_encodeurl(_groupname));
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(_groupname));
return "";
}
/**
 * Posts the join code as typed; _handlejoingroupresponse reads an empty reply as success.
 */
public static String  _confirmjoin_click() throws Exception{
mostCurrent._httpjoingroup._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpjoingroup._poststring("http://203.0.113.10:5000/connect/messenger/join_group.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&joincode="+_encodeurl(mostCurrent._joincode.getText()));
return "";
}
/**
 * Checks the contact list for an exact, case-sensitive match, then either reports it or posts the
 * new contact and hides the add-contact overlay.
 */
public static String  _confirmname_click() throws Exception{
String _contactname = "";
boolean _alreadyexists = false;
int _i = 0;
_contactname = mostCurrent._contactname.getText();
_alreadyexists = anywheresoftware.b4a.keywords.Common.False;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._listview2.getSize()-1);
// The scan does not stop at a match; it sets the flag and keeps going, so the whole list is read
// each time.
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
if ((mostCurrent._listview2.GetItem(_i)).equals((Object)(_contactname))) { 
_alreadyexists = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
// The empty-name check runs after the scan, and an empty name returns before the duplicate check.
if ((mostCurrent._contactname.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please enter a name for the contact."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
if (true) return "";
 };
if (_alreadyexists==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This person is already in your contacts list."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 }else {
mostCurrent._httpcreatecontact._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpcreatecontact._poststring("http://203.0.113.10:5000/connect/messenger/add_cloudfriend.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&friendtoadd="+_encodeurl(mostCurrent._contactname.getText()));
mostCurrent._newim11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cback.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Posts a new chat with the typed recipient, hides the new-chat overlay, and asks again for the
 * chat ids.
 */
public static String  _confirmname2_click() throws Exception{
if ((mostCurrent._imname.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please enter a username."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 }else {
mostCurrent._httpcreatechat._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpcreatechat._poststring("http://203.0.113.10:5000/connect/messenger/new_msg.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&recipient="+_encodeurl(mostCurrent._imname.getText()));
mostCurrent._newim111.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ilabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iback.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The ids are requested right after the create post, so they may come back before the server has
// made the new chat.
_getmessageids();
 };
return "";
}
/**
 * An empty custom status is refused with a message; any other text is posted with the typed
 * credentials.
 */
public static String  _confirmstatus_click() throws Exception{
if ((mostCurrent._customstatus.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please enter a status."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 }else {
mostCurrent._httpchangestatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangestatus._poststring("http://203.0.113.10:5000/connect/messenger/update_status.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status="+_encodeurl(mostCurrent._customstatus.getText()));
 };
return "";
}
public static String  _copy_click() throws Exception{
Reflection _reflector = null;
_reflector = new Reflection();
// The reflector's target is replaced at each step, from the context to the clipboard service; each
// log call records the current target.
_reflector.Target = (Object)(_reflector.GetContext(processBA));
anywheresoftware.b4a.keywords.Common.LogImpl("85767171",BA.ObjectToString(_reflector.Target),0);
// copies the group code to the system clipboard
_reflector.Target = _reflector.RunMethod2("getSystemService","clipboard","java.lang.String");
anywheresoftware.b4a.keywords.Common.LogImpl("85767173",BA.ObjectToString(_reflector.Target),0);
// setText is called on the clipboard service with the code field as a CharSequence, and its return
// value is logged.
anywheresoftware.b4a.keywords.Common.LogImpl("85767174",BA.ObjectToString(_reflector.RunMethod2("setText",mostCurrent._code.getText(),"java.lang.CharSequence")),0);
return "";
}
/**
 * Deletes a chat using the credentials saved in preferences rather than the login fields, sending
 * the chat id and the name from _chattodelete.
 */
public static String  _deletechat(String _chatid) throws Exception{
com.b4x.sharedpreferences.SharedPreferences _sp = null;
_sp = new com.b4x.sharedpreferences.SharedPreferences();
_sp.Initialize("OMAppData");
// A fresh httpjob replaces the field before use, so _jobdone matches the reply against this new
// object.
mostCurrent._httpdeletechat = new httpjob();
mostCurrent._httpdeletechat._initialize(processBA,"DeleteChatJob",main.getObject());
mostCurrent._httpdeletechat._poststring("http://203.0.113.10:5000/connect/messenger/remove_chat.php","chatid="+_chatid+"&username="+_encodeurl(_sp.GetString("username",""))+"&password="+_encodeurl(_sp.GetString("password",""))+"&chatname="+_encodeurl(_chattodelete));
return "";
}
/**
 * Deletes the contact named in _contacttodelete, with the saved credentials and a fresh job as in
 * _deletechat.
 */
public static String  _deletecontact() throws Exception{
com.b4x.sharedpreferences.SharedPreferences _sp = null;
_sp = new com.b4x.sharedpreferences.SharedPreferences();
_sp.Initialize("OMAppData");
mostCurrent._httpdeletecontacts = new httpjob();
mostCurrent._httpdeletecontacts._initialize(processBA,"DeleteContactJob",main.getObject());
mostCurrent._httpdeletecontacts._poststring("http://203.0.113.10:5000/connect/messenger/remove_cloudfriend.php","username="+_encodeurl(_sp.GetString("username",""))+"&password="+_encodeurl(_sp.GetString("password",""))+"&friendtoremove="+_encodeurl(_contacttodelete));
return "";
}
/**
 * Opens the EditStatus overlay, asks for the user's own bio, and resizes both confirm buttons to
 * 40 dip; _edit2_click does the same.
 */
public static String  _edit_click() throws Exception{
// Set before the layout loads, so a Back press while the overlay is open closes the status views.
_currentapp = (float) (4);
mostCurrent._activity.LoadLayout("EditStatus",mostCurrent.activityBA);
mostCurrent._httpgetbio._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetbio._poststring("http://203.0.113.10:5000/connect/messenger/get_bio.php","username="+_encodeurl(mostCurrent._edittext1.getText()));
mostCurrent._confirmstatus.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmstatus.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmbio.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmbio.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
return "";
}
public static String  _edit2_click() throws Exception{
_currentapp = (float) (4);
mostCurrent._activity.LoadLayout("EditStatus",mostCurrent.activityBA);
mostCurrent._httpgetbio._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetbio._poststring("http://203.0.113.10:5000/connect/messenger/get_bio.php","username="+_encodeurl(mostCurrent._edittext1.getText()));
mostCurrent._confirmstatus.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmstatus.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmbio.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmbio.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
return "";
}
/**
 * Form-encodes text as UTF-8 with URLEncoder; for example "a b&c" becomes "a+b%26c", so the value
 * cannot break the key=value pairs of a post body.
 */
public static String  _encodeurl(String _text) throws Exception{
return java.net.URLEncoder.encode(_text,"UTF-8");
}
/**
 * Opens the registration screen in a web view and hides the login button; _webview1_pagefinished
 * or _registerback_click brings the button back.
 */
public static String  _getaccount_click() throws Exception{
mostCurrent._activity.LoadLayout("Register",mostCurrent.activityBA);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webview1.LoadUrl("http://203.0.113.10:5000/connect/account/register.html");
_currentapp = (float) (6);
return "";
}
/**
 * Refreshes _messageids through _handlegetmessagesresponse; the chat list depends on it to map
 * rows to chat ids.
 */
public static String  _getmessageids() throws Exception{
mostCurrent._httpgetmessages._initialize(processBA,"GetMessagesJob",main.getObject());
mostCurrent._httpgetmessages._poststring("http://203.0.113.10:5000/connect/messenger/get_messages.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText()));
return "";
}
/**
 * Raised through initializeGlobals for every new activity instance, so each instance gets fresh
 * job and view wrapper objects and the static scratch fields are reset.
 */
public static String  _globals() throws Exception{
mostCurrent._httplogin = new httpjob();
mostCurrent._httpgetnames = new httpjob();
mostCurrent._httpgetmessages = new httpjob();
mostCurrent._httpdeletechat = new httpjob();
mostCurrent._httpsendchat = new httpjob();
mostCurrent._httpgetcontacts = new httpjob();
mostCurrent._httpdeletecontacts = new httpjob();
mostCurrent._httpcreatecontact = new httpjob();
mostCurrent._httpcreatechat = new httpjob();
mostCurrent._httpchangesolidstatus = new httpjob();
mostCurrent._httpchangestatus = new httpjob();
mostCurrent._httpchangeloginstatus = new httpjob();
mostCurrent._httponlinelogin = new httpjob();
mostCurrent._httpgetstatus = new httpjob();
mostCurrent._httpgetsolidstatus = new httpjob();
mostCurrent._httpgetbio = new httpjob();
mostCurrent._httpblockuser = new httpjob();
mostCurrent._httpgetsong = new httpjob();
mostCurrent._httpcheckgroup = new httpjob();
mostCurrent._httpeditbio = new httpjob();
mostCurrent._httpjoingroup = new httpjob();
mostCurrent._httpcreategroup = new httpjob();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
_result = "";
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_messageids = "";
_chattodelete = "";
_contacttodelete = "";
mostCurrent._usernamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._prev = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._msg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._msgtext = new anywheresoftware.b4a.objects.EditTextWrapper();
_currentmessageid = "";
mostCurrent._chat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._send = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._listview2 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._getaccount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._newcontact1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._newim1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._newcontact2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._newim2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._newim11 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._confirmname = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._contactname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._settingspanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._iback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ilabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._newim111 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._confirmname2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_currentapp = (float) (0);
mostCurrent._imname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edit = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._edit2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._statuslabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._customstatus = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._confirmstatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._statusbutton = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._signout1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._signout2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._about1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._about2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._newim1111 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._status1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._status4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._status1label = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._status4label = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._userinfo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._statuslight = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._statustext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._userinfopanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._profilename = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._toplabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._previousscreen = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._block1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._biotext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._tos1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._tos2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._musictext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._musicicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_statuscolor = 0;
_usertoblock = "";
mostCurrent._registerback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._registerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_isgroup = "";
mostCurrent._managegroup = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._confirmbio = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._newgroup = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._newgroup2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._joincode = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._confirmjoin = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._groupback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._newgroup111 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._confirmgroup = new anywheresoftware.b4a.objects.ImageViewWrapper();
_currentlistviewvalue = "";
mostCurrent._code = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._copy = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._exitgroupmanager = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._toplabel3 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Hides the new-group views, reloads the Messages layout, and resets _currentapp to 0, the same
 * steps as Back on screen 7.
 */
public static String  _groupback_click() throws Exception{
mostCurrent._newgroup111.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._groupback.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ilabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._joincode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._confirmjoin.setVisible(anywheresoftware.b4a.keywords.Common.False);
_imageview1_click();
_currentapp = (float) (0);
return "";
}
/**
 * Only the exact success reply shows a message; any other reply, including a failed request, is
 * silent.
 */
public static String  _handleblockuserresponse(httpjob _job) throws Exception{
if (_job._getstring().equals("Block added successfully!")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This user has been added to your block list."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
 };
return "";
}
/**
 * A failed request and any reply other than the exact success text both show the same error.
 */
public static String  _handlechangesolidstatusresponse(httpjob _job) throws Exception{
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
if (_job._getstring().equals("Login successful. Status updated.")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Activity status has been updated."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failed to change activity status."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failed to change activity status."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Same pattern as the solid-status handler: only the exact success text counts as success.
 */
public static String  _handlechangestatusresponse(httpjob _job) throws Exception{
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
if (_job._getstring().equals("Status updated successfully!")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Status has been updated."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failed to change status."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failed to change status."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Runs after a chat row is tapped; it decides group or direct chat, and only then opens the chat
 * layout, so _isgroup is set before _loadsendmessagelayout reads it.
 */
public static String  _handlecheckgroupresponse(httpjob _job) throws Exception{
if (_job._getstring().equals("Yes")) {
_isgroup = "Yes";
 }else {
_isgroup = "No";
 };
_loadsendmessagelayout();
return "";
}
/**
 * The four known replies are tested separately; any other text from a successful request shows
 * nothing.
 */
public static String  _handlecreatechatresponse(httpjob _job) throws Exception{
String _chatresult = "";
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_chatresult = _job._getstring();
if (_chatresult.equals("Folder created successfully!")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Chat successfully created."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
 };
if (_chatresult.equals("Blocked")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This person has blocked you."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
if (_chatresult.equals("User doesn't exist")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This person is not on Brightleaf Messenger."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
if (_chatresult.equals("Chat already exists")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You already have a conversation with this person."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error getting chats."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * On success the Contacts layout is reloaded through _imageview2_click, so the new contact appears
 * in the list.
 */
public static String  _handlecreatecontactresponse(httpjob _job) throws Exception{
if (_job._success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error getting messages."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This person has been added to your contacts list."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
_imageview2_click();
 };
return "";
}
/**
 * On success the chat ids are requested again, so the new group gets an id at its row's index.
 */
public static String  _handlecreategroupresponse(httpjob _job) throws Exception{
if (_job._getstring().equals("Folder created successfully!")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your group has been created. Send the invite code to others so they can join it."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
_getmessageids();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failed to create group."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * On success both the names and the chat ids are requested again after the list is emptied.
 */
public static String  _handledeletechatresponse(httpjob _job) throws Exception{
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._listview1.Clear();
_loadchatlist();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error communicating with the server."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * On success the contacts list is emptied and requested again with the typed credentials.
 */
public static String  _handledeletecontactresponse(httpjob _job) throws Exception{
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._listview2.Clear();
mostCurrent._httpgetcontacts._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetcontacts._poststring("http://203.0.113.10:5000/connect/messenger/get_cloudfriends.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText()));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error communicating with the server."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Shows a message only for the exact success text; other replies are silent.
 */
public static String  _handleeditbioresponse(httpjob _job) throws Exception{
if (_job._getstring().equals("Bio updated successfully.")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Successfully updated bio."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
 };
return "";
}
/**
 * An empty reply is replaced by a placeholder text, so the bio box is never left blank.
 */
public static String  _handlegetbioresponse(httpjob _job) throws Exception{
String _bioresult = "";
_bioresult = _job._getstring();
mostCurrent._biotext.setText(BA.ObjectToCharSequence(_bioresult));
if (_bioresult.equals("")) {
mostCurrent._biotext.setText(BA.ObjectToCharSequence("This user has not set a bio."));
 };
return "";
}
/**
 * Splits the reply on character 10 and adds each line that is not blank after trimming. For
 * example "amy\n\nbo\n" gives two rows, amy and bo.
 */
public static String  _handlegetcontactsresponse(httpjob _job) throws Exception{
String[] _match;
int _i = 0;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_result = _job._getstring();
_match = anywheresoftware.b4a.keywords.Common.Regex.Split(""+anywheresoftware.b4a.keywords.Common.Chr((int) (10)),_result);
mostCurrent._listview2.Clear();
{
final int step4 = 1;
final int limit4 = (int) (_match.length-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))  ) {
if ((_match[_i]).trim().equals("") == false) { 
mostCurrent._listview2.AddSingleLine(BA.ObjectToCharSequence(_match[_i]));};
 }
};
_result = "";
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error getting contacts."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Rebuilds the transcript from the latest get_msg reply, or stops polling and shows an error if
 * the request failed.
 */
public static String  _handlegetmessagecontentresponse(httpjob _job) throws Exception{
String _newmessagecontent = "";
String[] _lines;
int _i = 0;
String _currentline = "";
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_newmessagecontent = _job._getstring();
// The box is rebuilt only when the reply differs from what it already shows.
if (_newmessagecontent.equals(mostCurrent._msgtext.getText())==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._msgtext.setText(BA.ObjectToCharSequence(""));
_lines = new String[(int) (0)];
java.util.Arrays.fill(_lines,"");
// Lines may end in \r\n or \n; each is written back with a single character 10 after it, so
// "hi\r\nyo" shows as "hi\nyo\n".
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split("\\r?\\n",_newmessagecontent);
{
final int step6 = 1;
final int limit6 = (int) (_lines.length-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
_currentline = _lines[_i];
mostCurrent._msgtext.setText(BA.ObjectToCharSequence(mostCurrent._msgtext.getText()+_currentline+anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
 }
};
// Moves the cursor to the end of the text, so the newest lines are the ones in view.
mostCurrent._msgtext.setSelectionStart(mostCurrent._msgtext.getText().length());
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Failed to download messages."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
// A failed poll stops the timer, so polling resumes only when a chat is opened again.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgtext.setText(BA.ObjectToCharSequence("Failed to download messages."));
 };
return "";
}
/**
 * A successful reply replaces _messageids whole; a failed one leaves the old ids in place.
 */
public static String  _handlegetmessagesresponse(httpjob _job) throws Exception{
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_messageids = _job._getstring();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error getting messages."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Same parsing as the contacts reply but for the chat list in listview1; blank lines are skipped
 * when rows are added.
 */
public static String  _handlegetnamesresponse(httpjob _job) throws Exception{
String[] _match;
int _i = 0;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_result = _job._getstring();
_match = anywheresoftware.b4a.keywords.Common.Regex.Split(""+anywheresoftware.b4a.keywords.Common.Chr((int) (10)),_result);
mostCurrent._listview1.Clear();
{
final int step4 = 1;
final int limit4 = (int) (_match.length-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))  ) {
if ((_match[_i]).trim().equals("") == false) { 
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(_match[_i]));};
 }
};
_result = "";
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error getting names."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Maps the four known replies to a light colour and to _statuscolor; Online paints the light with
 * ARGB(255, 0, 100, 0) but stores Colors.Green. Any other reply leaves both unchanged.
 */
public static String  _handlegetsolidstatusresponse(httpjob _job) throws Exception{
String _solidresult = "";
_solidresult = _job._getstring();
if (_solidresult.equals("Online")) {
mostCurrent._statuslight.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (100),(int) (0)));
_statuscolor = anywheresoftware.b4a.keywords.Common.Colors.Green;
 };
if (_solidresult.equals("Do Not Disturb")) {
mostCurrent._statuslight.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_statuscolor = anywheresoftware.b4a.keywords.Common.Colors.Red;
 };
if (_solidresult.equals("Idle")) {
mostCurrent._statuslight.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_statuscolor = anywheresoftware.b4a.keywords.Common.Colors.Yellow;
 };
if (_solidresult.equals("Offline")) {
mostCurrent._statuslight.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Only Offline also sets the status text, so the status handler can keep showing Offline once it
// sees the gray colour.
mostCurrent._statustext.setText(BA.ObjectToCharSequence("Offline"));
_statuscolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
 };
return "";
}
/**
 * The song views are shown only for a non-empty reply; an empty one leaves them as the layout set
 * them.
 */
public static String  _handlegetsongresponse(httpjob _job) throws Exception{
String _songresult = "";
_songresult = _job._getstring();
if ((_songresult).equals("") == false) { 
mostCurrent._musictext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._musicicon.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._musictext.setText(BA.ObjectToCharSequence(_songresult));
 };
return "";
}
/**
 * If the solid-status reply already set gray, Offline is shown instead of the custom status. If
 * this reply arrives first, _statuscolor is still 0 and the custom text is shown.
 */
public static String  _handlegetstatusresponse(httpjob _job) throws Exception{
String _statusresult = "";
if (_statuscolor==anywheresoftware.b4a.keywords.Common.Colors.Gray) { 
mostCurrent._statustext.setText(BA.ObjectToCharSequence("Offline"));
 }else {
_statusresult = _job._getstring();
mostCurrent._statustext.setText(BA.ObjectToCharSequence(_statusresult));
 };
return "";
}
/**
 * An empty reply counts as success. "Group doesn't exist" shows an error, and any other text shows
 * nothing.
 */
public static String  _handlejoingroupresponse(httpjob _job) throws Exception{
String _joingroupresult = "";
_joingroupresult = _job._getstring();
if (_joingroupresult.equals("")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You have successfully joined the group."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
 };
if (_joingroupresult.equals("Group doesn't exist")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This join code isn't valid. Please make sure the code you were given is correct."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Handles the login reply: on Success it saves the credentials, opens the main window, requests
 * the chat ids and posts an Online status; known failure texts show a message and restore the
 * login button.
 */
public static String  _handleloginresponse(httpjob _job) throws Exception{
com.b4x.sharedpreferences.SharedPreferences _sp = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_result = _job._getstring();
if (_result.equals("Success")) {
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// _result is cleared at once, so none of the later failure tests can match after a successful
// login.
_result = "";
_getmessageids();
_sp = new com.b4x.sharedpreferences.SharedPreferences();
_sp.Initialize("OMAppData");
_sp.SaveString("username",mostCurrent._edittext1.getText());
_sp.SaveString("password",mostCurrent._edittext2.getText());
mostCurrent._activity.LoadLayout("MainWindow",mostCurrent.activityBA);
mostCurrent._httponlinelogin._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httponlinelogin._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Online");
 };
if (_result.equals("Incorrect password")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Incorrect password."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_result.equals("Refuse signin")) {
// The dialog has only an Update button; choosing it opens a download link in a VIEW intent, and
// the login button is not shown again here.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("A new version of Messenger is available."),BA.ObjectToCharSequence("Messenger"),"Update","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","https://downloads.example/messenger/Messenger.apk");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 };
 };
if (_result.equals("Nonexistant")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This Brightleaf Account doesn't exist."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (_result.equals("Banned")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("This Brightleaf Account has been banned."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// A failed request shows only this message; the login button is not made visible again on this
// path.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("We're having trouble communicating with the server at the moment. Please try again later."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
public static String  _iback_click() throws Exception{
mostCurrent._newim111.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ilabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iback.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Opens the Messages layout, requests the chat ids, then the chat names, so the row order can be
 * matched against _messageids.
 */
public static String  _imageview1_click() throws Exception{
_getmessageids();
_result = "";
mostCurrent._activity.LoadLayout("Messages",mostCurrent.activityBA);
// Sets the single-line row text to black before any rows arrive.
mostCurrent._listview1.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._httpgetnames._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetnames._poststring("http://203.0.113.10:5000/connect/messenger/get_names.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText()));
return "";
}
/**
 * Opens the Contacts layout with black row text and requests the contact list.
 */
public static String  _imageview2_click() throws Exception{
_result = "";
mostCurrent._activity.LoadLayout("Contacts",mostCurrent.activityBA);
mostCurrent._listview2.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._httpgetcontacts._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetcontacts._poststring("http://203.0.113.10:5000/connect/messenger/get_cloudfriends.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText()));
return "";
}
public static String  _imageview3_click() throws Exception{
mostCurrent._activity.LoadLayout("Settings",mostCurrent.activityBA);
return "";
}
/**
 * Every finished request enters here. The job is matched against each stored job field in turn,
 * first match wins, and the job is released afterwards whatever branch ran.
 */
public static String  _jobdone(httpjob _job) throws Exception{
if (_job.equals((Object)(mostCurrent._httplogin))) { 
_handleloginresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetnames))) { 
_handlegetnamesresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetmessages))) { 
_handlegetmessagesresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetcontacts))) { 
_handlegetcontactsresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpdeletechat))) { 
_handledeletechatresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpdeletecontacts))) { 
_handledeletecontactresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpcreatecontact))) { 
_handlecreatecontactresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpcreatechat))) { 
_handlecreatechatresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpchangestatus))) { 
_handlechangestatusresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpchangesolidstatus))) { 
_handlechangesolidstatusresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetstatus))) { 
_handlegetstatusresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetsolidstatus))) { 
_handlegetsolidstatusresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetbio))) { 
_handlegetbioresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpblockuser))) { 
_handleblockuserresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpgetsong))) { 
_handlegetsongresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpcheckgroup))) { 
_handlecheckgroupresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpeditbio))) { 
_handleeditbioresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpjoingroup))) { 
_handlejoingroupresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httpcreategroup))) { 
_handlecreategroupresponse(_job);}
else if (_job.equals((Object)(mostCurrent._httponlinelogin))) { 
 // the online status update needs no response handling
 }
else if ((_job._jobname).equals("GetMessageContentJob")) { 
_handlegetmessagecontentresponse(_job);
 }else if(_job.equals((Object)(mostCurrent._httpsendchat))) { 
 // sending a chat message needs no response handling
 };
// Jobs that match no branch, such as the pause and resume status posts, are released here without
// further handling.
_job._release();
return "";
}
/**
 * Maps the tapped row to the chat id at the same index of _messageids, then asks check_group about
 * it; the chat opens when that reply arrives.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
String[] _match;
// For example, with _messageids "a\nb\nc", tapping row 1 selects chat id b; a row index past the
// last id shows Invalid selection.
_match = anywheresoftware.b4a.keywords.Common.Regex.Split(""+anywheresoftware.b4a.keywords.Common.Chr((int) (10))+"",_messageids);
// A blank row does nothing.
if (_value.equals((Object)(""))) { 
if (true) return "";};
if (_position>=0 && _position<_match.length) { 
_currentmessageid = _match[_position];
_currentlistviewvalue = BA.ObjectToString(_value);
mostCurrent._httpcheckgroup._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpcheckgroup._poststring("http://203.0.113.10:5000/connect/messenger/check_group.php","chatid="+_currentmessageid);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid selection."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Deletes the chat at the pressed row after Yes, using the id at the same index of _messageids.
 */
public static String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
String[] _match;
// The name is stored before the bounds check, so it changes even when the press is rejected as
// invalid.
_chattodelete = BA.ObjectToString(_value);
_match = anywheresoftware.b4a.keywords.Common.Regex.Split(""+anywheresoftware.b4a.keywords.Common.Chr((int) (10))+"",_messageids);
if (_position>=0 && _position<_match.length) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to delete this chat?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_deletechat(_match[_position]);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid selection."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Offers to open a chat with the tapped contact; choosing your own username, compared with the
 * login field, is refused.
 */
public static String  _listview2_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)(""))) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you want to create a new IM with "+BA.ObjectToString(_value)+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_value.equals((Object)(mostCurrent._edittext1.getText()))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You cannot create an IM with yourself."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 }else {
mostCurrent._httpcreatechat._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpcreatechat._poststring("http://203.0.113.10:5000/connect/messenger/new_msg.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&recipient="+_encodeurl(BA.ObjectToString(_value)));
 };
 };
return "";
}
/**
 * Deletes the pressed contact after Yes; the bounds check uses the list size, unlike the chat
 * list, which uses the id count.
 */
public static String  _listview2_itemlongclick(int _position,Object _value) throws Exception{
_contacttodelete = BA.ObjectToString(_value);
if (_position>=0 && _position<mostCurrent._listview2.getSize()) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to delete this contact?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_deletecontact();
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid selection."),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Requests the names before the ids; _imageview1_click requests them in the opposite order.
 */
public static String  _loadchatlist() throws Exception{
mostCurrent._httpgetnames._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetnames._poststring("http://203.0.113.10:5000/connect/messenger/get_names.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText()));
_getmessageids();
return "";
}
/**
 * Loads the chat layout and sets up its header: a group gets a fixed label and colour, a user gets
 * live status requests. It then marks screen 1 and starts the timer.
 */
public static String  _loadsendmessagelayout() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _colord = null;
mostCurrent._activity.LoadLayout("SendMessage",mostCurrent.activityBA);
mostCurrent._send.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._send.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._userinfo.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._userinfo.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
if (_isgroup.equals("Yes")) {
mostCurrent._userinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._managegroup.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._statustext.setText(BA.ObjectToCharSequence("Group"));
mostCurrent._statuslight.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (104),(int) (91)));
 }else {
mostCurrent._managegroup.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Reset before the status requests, so a stale colour from an earlier chat cannot decide the
// status text.
_statuscolor = 0;
mostCurrent._httpgetsolidstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetsolidstatus._poststring("http://203.0.113.10:5000/connect/messenger/get_solidstatus.php","username="+_encodeurl(_currentlistviewvalue));
mostCurrent._httpgetstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetstatus._poststring("http://203.0.113.10:5000/connect/messenger/get_status.php","username="+_encodeurl(_currentlistviewvalue));
 };
_currentapp = (float) (1);
mostCurrent._usernamelabel.setText(BA.ObjectToCharSequence(_currentlistviewvalue));
// The transcript box gets input type 0, multi-line mode and a transparent background, the same
// setup _userinfo_click gives the bio box.
mostCurrent._msgtext.setInputType((int) (0));
mostCurrent._msgtext.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
_colord = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colord.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
mostCurrent._msgtext.setBackground((android.graphics.drawable.Drawable)(_colord.getObject()));
// Starting the timer here makes polling begin only once a chat is open; _prev_click, Back on
// screen 1 and a failed poll stop it.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows the open chat's id in the code field, which _copy_click copies.
 */
public static String  _managegroup_click() throws Exception{
mostCurrent._activity.LoadLayout("ManageGroup",mostCurrent.activityBA);
mostCurrent._code.setText(BA.ObjectToCharSequence(_currentmessageid));
_currentapp = (float) (8);
return "";
}
public static String  _msg_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Loads the Messages layout first, so the list sits under the NewIM overlay, then sizes its
 * confirm button; _newcontact2_click is the same.
 */
public static String  _newcontact1_click() throws Exception{
_imageview1_click();
mostCurrent._activity.LoadLayout("NewIM",mostCurrent.activityBA);
mostCurrent._confirmname2.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmname2.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_currentapp = (float) (2);
return "";
}
public static String  _newcontact2_click() throws Exception{
_imageview1_click();
mostCurrent._activity.LoadLayout("NewIM",mostCurrent.activityBA);
mostCurrent._confirmname2.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmname2.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_currentapp = (float) (2);
return "";
}
/**
 * Loads the Messages layout under the NewGroup overlay and sizes both confirm buttons;
 * _newgroup2_click is the same.
 */
public static String  _newgroup_click() throws Exception{
_imageview1_click();
mostCurrent._activity.LoadLayout("NewGroup",mostCurrent.activityBA);
_currentapp = (float) (7);
mostCurrent._confirmgroup.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmgroup.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmjoin.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmjoin.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
return "";
}
public static String  _newgroup111_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _newgroup2_click() throws Exception{
_imageview1_click();
mostCurrent._activity.LoadLayout("NewGroup",mostCurrent.activityBA);
_currentapp = (float) (7);
mostCurrent._confirmgroup.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmgroup.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmjoin.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmjoin.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
return "";
}
/**
 * Loads the Contacts layout under the NewContact overlay and marks screen 3; _newim2_click is the
 * same.
 */
public static String  _newim1_click() throws Exception{
_imageview2_click();
mostCurrent._activity.LoadLayout("NewContact",mostCurrent.activityBA);
mostCurrent._confirmname.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmname.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_currentapp = (float) (3);
return "";
}
public static String  _newim11_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _newim111_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _newim1111_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _newim2_click() throws Exception{
_imageview2_click();
mostCurrent._activity.LoadLayout("NewContact",mostCurrent.activityBA);
mostCurrent._confirmname.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._confirmname.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_currentapp = (float) (3);
return "";
}
/**
 * Closes the chat view, clears the open chat id and group flag, and stops polling, but does not
 * change _currentapp.
 */
public static String  _prev_click() throws Exception{
mostCurrent._msg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentmessageid = "";
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_isgroup = "";
return "";
}
/**
 * Hides the profile views; from the group manager (8) it moves to 9, so the next Back press only
 * resets _currentapp to 0, otherwise it returns to the chat (1).
 */
public static String  _previousscreen_click() throws Exception{
mostCurrent._toplabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._profilename.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._userinfopanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._previousscreen.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._block1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_currentapp==8) { 
_currentapp = (float) (9);
 }else {
_currentapp = (float) (1);
 };
return "";
}
/**
 * Runs once per process through initializeProcessGlobals; both objects outlive activity
 * recreation.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Leaves registration without creating an account and brings the login button back.
 */
public static String  _registerback_click() throws Exception{
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._registerpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (0);
return "";
}
public static String  _send_click() throws Exception{
_sendchat();
return "";
}
/**
 * Does nothing for an empty chat box; otherwise it posts the message to the open chat and clears
 * the box without waiting for the reply.
 */
public static String  _sendchat() throws Exception{
if ((mostCurrent._chat.getText()).equals("") == false) { 
mostCurrent._httpsendchat._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpsendchat._poststring("http://203.0.113.10:5000/connect/messenger/update_msg.php","chatid="+_currentmessageid+"&username="+_encodeurl(mostCurrent._edittext1.getText())+"&message="+_encodeurl(mostCurrent._chat.getText()));
mostCurrent._chat.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _settingspanel_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * After Yes, clears the saved username and password and finishes the activity; the fields in
 * memory are not cleared. _signout2_click is the same.
 */
public static String  _signout1_click() throws Exception{
com.b4x.sharedpreferences.SharedPreferences _sp = null;
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to sign out?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_sp = new com.b4x.sharedpreferences.SharedPreferences();
_sp.Initialize("OMAppData");
_sp.SaveString("username","");
_sp.SaveString("password","");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Successfully signed out. Please re-launch the app to sign in."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _signout2_click() throws Exception{
com.b4x.sharedpreferences.SharedPreferences _sp = null;
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to sign out?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_sp = new com.b4x.sharedpreferences.SharedPreferences();
_sp.Initialize("OMAppData");
_sp.SaveString("username","");
_sp.SaveString("password","");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Successfully signed out. Please re-launch the app to sign in."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Sets the user's solid status to Online; the reply is handled by
 * _handlechangesolidstatusresponse. The label version and the Offline pair below post the same
 * way.
 */
public static String  _status1_click() throws Exception{
mostCurrent._httpchangesolidstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangesolidstatus._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Online");
return "";
}
public static String  _status1label_click() throws Exception{
mostCurrent._httpchangesolidstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangesolidstatus._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Online");
return "";
}
public static String  _status4_click() throws Exception{
mostCurrent._httpchangesolidstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangesolidstatus._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Offline");
return "";
}
public static String  _status4label_click() throws Exception{
mostCurrent._httpchangesolidstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpchangesolidstatus._poststring("http://203.0.113.10:5000/connect/messenger/update_solidstatus.php","username="+_encodeurl(mostCurrent._edittext1.getText())+"&password="+_encodeurl(mostCurrent._edittext2.getText())+"&status=Offline");
return "";
}
/**
 * Hides the custom-status views without posting anything and leaves _currentapp at 4.
 */
public static String  _statusbutton_click() throws Exception{
mostCurrent._customstatus.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statusbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._confirmstatus.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statuslabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._newim1111.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs every 1000 ms while the timer is enabled; with no open chat it does nothing.
 */
public static String  _timer1_tick() throws Exception{
httpjob _msgupdate = null;
if ((_currentmessageid).equals("") == false) { 
mostCurrent._msgtext.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._msgtext.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)));
mostCurrent._msgtext.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// A new job is made on each tick and matched in _jobdone by its name, so replies from earlier
// ticks are still handled.
_msgupdate = new httpjob();
_msgupdate._initialize(processBA,"GetMessageContentJob",main.getObject());
_msgupdate._poststring("http://203.0.113.10:5000/connect/messenger/get_msg.php","chatid="+_currentmessageid);
 };
return "";
}
/**
 * Reads tos.txt from the app assets each time and shows it in a message box; _tos2_click does the
 * same.
 */
public static String  _tos1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tos.txt")),BA.ObjectToCharSequence("Terms of Service"),mostCurrent.activityBA);
return "";
}
public static String  _tos2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tos.txt")),BA.ObjectToCharSequence("Terms of Service"),mostCurrent.activityBA);
return "";
}
/**
 * Opens the profile of the chat partner, records the name for blocking, and requests status, solid
 * status, bio and song for that name.
 */
public static String  _userinfo_click() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _colord = null;
mostCurrent._activity.LoadLayout("ProfileInfo",mostCurrent.activityBA);
_currentapp = (float) (5);
mostCurrent._profilename.setText(BA.ObjectToCharSequence(mostCurrent._usernamelabel.getText()));
_usertoblock = mostCurrent._usernamelabel.getText();
mostCurrent._previousscreen.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._previousscreen.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._block1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._block1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// Cleared before the two status requests, so the order in which their replies arrive decides
// whether Offline or the custom status is shown.
_statuscolor = 0;
mostCurrent._httpgetstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetstatus._poststring("http://203.0.113.10:5000/connect/messenger/get_status.php","username="+_encodeurl(mostCurrent._usernamelabel.getText()));
mostCurrent._httpgetsolidstatus._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetsolidstatus._poststring("http://203.0.113.10:5000/connect/messenger/get_solidstatus.php","username="+_encodeurl(mostCurrent._usernamelabel.getText()));
mostCurrent._httpgetbio._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetbio._poststring("http://203.0.113.10:5000/connect/messenger/get_bio.php","username="+_encodeurl(mostCurrent._usernamelabel.getText()));
mostCurrent._httpgetsong._initialize(processBA,"GetNamesJob",main.getObject());
mostCurrent._httpgetsong._poststring("http://203.0.113.10:5000/connect/messenger/check_song.php","username="+_encodeurl(mostCurrent._usernamelabel.getText()));
mostCurrent._biotext.setInputType((int) (0));
mostCurrent._biotext.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
_colord = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_colord.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (0));
mostCurrent._biotext.setBackground((android.graphics.drawable.Drawable)(_colord.getObject()));
return "";
}
public static String  _userinfopanel_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Registration is taken as complete when the web view finishes loading the account index page; the
 * login button then returns.
 */
public static String  _webview1_pagefinished(String _url) throws Exception{
if (mostCurrent._webview1.getUrl().equals("http://203.0.113.10:5000/connect/account/index.html")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The Brightleaf Account has been created."),BA.ObjectToCharSequence("Registration Successful"),mostCurrent.activityBA);
mostCurrent._button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._registerpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Closes the group manager views and returns to the chat screen by setting _currentapp to 1.
 */
public static String  _exitgroupmanager_click() throws Exception{
mostCurrent._userinfopanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._exitgroupmanager.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._toplabel3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentapp = (float) (1);
return "";
}
public static String  _statuslabel_click() throws Exception{
return "";
}
}
