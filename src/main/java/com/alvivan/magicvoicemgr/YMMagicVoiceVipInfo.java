package com.alvivan.magicvoicemgr;

public class YMMagicVoiceVipInfo {
    public long m_startTime = 0L;
    public long m_duration = 0L;
    public boolean m_bPayed = false;

    YMMagicVoiceVipInfo() {
    }

    /**
     * get VIP End TimeStamp
     * @return start time plus duration
     */
    public long getVipEndTime(){

        return m_startTime + m_duration;
    }


    /**
     * get VIP status.
     * @return unknow if value equ 0, normal verctor if value equ 1, vipverctor if value equ 2
     */
    public int getVipStatus() {

        if (YMMagicVoiceMgrApi.isVip()) {
            return 1;
        } else {
            if (0 == m_startTime && 0 == m_duration)
                return 0;
            else
                return 2;
        }
    }


    /**
     * is current user is vip.
     * @return true if vip
     */
    public boolean isVip() {
         return YMMagicVoiceMgrApi.isVip();
    }

    /**
     *  is current user has payed
     * @return true if payed
     */
    public boolean isPayed()
    {
           return m_bPayed;
    }
}
