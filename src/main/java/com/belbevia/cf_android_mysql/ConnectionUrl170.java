/*
 * Asks the server at the stored client URL for its READY value and hands the answer back through
 * the caller's Messenger. onHandleIntent reads the URL from the local database, keeps the part
 * before the first semicolon, requests Supervisor_LoginEntry under it and sends a Message whose
 * Result is the READY value and the URL joined by ##.
 */
package com.belbevia.cf_android_mysql;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

public class ConnectionUrl170 extends IntentService {

    String result="FAIL",url="";
    String finalResult;
    Message msg;Messenger messenger;
    String url1;
    String clientURL ="";
    public ConnectionUrl170() {
        super("myintentservice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            MyDataBaseHelper myDbHelper=new MyDataBaseHelper(this);
            myDbHelper.openDataBase();
            // For a stored value "A;B" only "A" is kept, so the request goes to
            // "ASupervisor_LoginEntry".
            clientURL=myDbHelper.getClientURL("").split(";")[0];
            myDbHelper.close();

        } catch (Error e) {
            Toast.makeText(getApplicationContext(), "Error in "+e.getMessage(), Toast.LENGTH_LONG).show();
        }
        url=clientURL;
        try {

            // The caller must put its Messenger under the handler1 extra; the reply goes there.
            messenger = (Messenger) intent.getExtras().get("handler1");
            msg = Message.obtain();
            url1 =  url + "Supervisor_LoginEntry";

            result= HTTPPoster.executeHttpGet(url1).get("READY").toString();
            finalResult=result+"##"+url;
        }
        catch (Exception e) {
            // On any failure result keeps its current value, which starts as FAIL, so the caller
            // still receives the URL.
            finalResult=result+"##"+url;
        }
        Bundle data = new Bundle();
        data.putString("Result", finalResult);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
