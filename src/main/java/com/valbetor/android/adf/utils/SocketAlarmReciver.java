/*
 * Turns alarm broadcasts into heartbeat packages. The socket pulse action sends one through the
 * SocketUtil singleton, but only while its heartbeat flag is set; the quotation live action sends
 * the same package through QuotationLiveSocketUtil without any check.
 */
package com.valbetor.android.adf.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.adf.socket.packages.TcpPackage;

public class SocketAlarmReciver extends BroadcastReceiver
{

    public static final String SOCKET_PULSE_ACTION = "com.wls.android.action.alarm.socket.pulse";


    public static final String QUOTATION_LIVE_PULSE_ACTION = "com.wls.android.action.alarm.quotation.live.socket.pulse";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (SOCKET_PULSE_ACTION.equals(action))
        {
            // The flag is set when the alarm is scheduled and cleared when it is cancelled, so an
            // alarm that fires after teardown sends nothing.
            if(SocketUtil.getInstance(context).isSocketAliveAccrodingHeartBeat())
            {
            	keepPulse(context);
            }
        } else if (QUOTATION_LIVE_PULSE_ACTION.equals(action))
        {
            keepQuotationLivePulse(context);
        }
    }



    private void keepQuotationLivePulse(Context context)
    {
        TcpPackage tp = new TcpPackage();
        tp.setHead((byte) 1, (short) 0, (byte) 1, 0);
        QuotationLiveSocketUtil.getInstance(context).send(tp);
    }
    private void keepPulse(Context context)
    {
        TcpPackage tp = new TcpPackage();
        // The heartbeat is header-only: protocol code 0 (the value of SocketUtil.FUNCNO_PUALS),
        // body length 0, and version and flag bytes of 1.
        tp.setHead((byte) 1, (short) 0, (byte) 1, 0);
        SocketUtil.getInstance(context).send(tp);
    }

}
