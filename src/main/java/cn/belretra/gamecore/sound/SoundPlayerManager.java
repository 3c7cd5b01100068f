/*
 * Maps integer ids from string commands to SoundPlayer instances and dispatches those commands
 * through OperateSound, creating a player the first time an id is seen. Results are returned as
 * strings: "1" for a null command, "2" for an id that does not parse, "1" or "0" for isReady, and
 * an empty string otherwise, including for unknown commands. Players are never removed from the
 * map, so each distinct id keeps its entry for the life of the process.
 */
package cn.belretra.gamecore.sound;

import java.util.HashMap;

public class SoundPlayerManager {

    private static SoundPlayerManager sInstance;

    private HashMap<Integer,SoundPlayer> mMap = new HashMap<>();

    public static SoundPlayerManager getInstance(){
        if (sInstance == null) {
            sInstance = new SoundPlayerManager();
        }
        return sInstance;
    }

    public SoundPlayer getSoundPlayer(int id){

        if(mMap.containsKey(id)){
            return mMap.get(id);
        }

        return null;
    }

    public SoundPlayer createSoundPlayer(int id){

        SoundPlayer player = new SoundPlayer(id);

        // put overwrites any entry for the same id; OperateSound calls this only after
        // getSoundPlayer has returned null.
        mMap.put(id,player);

        return player;
    }



    //播放网络声音
    //type:playUrl,pause,resume,stop,setVolume,seekTo,isReady

    public String OperateSound(String type,String sid,String playParam){

        String errorCode = "1";
        if(type == null){
            return errorCode;
        }

        int id = 0;

        try{

             // For example, "7" gives id 7, while "abc" or null throws NumberFormatException and
             // the method returns "2".
             id = Integer.parseInt(sid);

        }catch (Exception ex){
                errorCode = "2";
                return errorCode;
        }


        SoundPlayer sd = getSoundPlayer(id);
        if(sd == null) {
            sd = createSoundPlayer(id);
        }

        if(sd == null)
        {
            errorCode = "3";
            return errorCode;
        }

        if("playUrl".equals(type)){

            // 格式：url@K@是否循环(1为循环)
            String[] sArr = playParam.split("@K@");

            // For example, "a.mp3@K@1" plays a.mp3 looping, and any second part other than "1"
            // plays it once. Without the separator the whole string is the path and is played
            // once. Parts after the second are ignored.
            if(sArr.length >= 2){
                playParam = sArr[0];
                boolean repeat = "1".equals(sArr[1]) ? true : false;
                sd.playByUrl(playParam,repeat);
            }
            else {
                sd.playByUrl(playParam);
            }
        }
        else if("pause".equals(type)){

                sd.pause();
        }
        else if("resume".equals(type)) {
            sd.resume();
        } else if("stop".equals(type)) {
            sd.stop();
        }
        else if("setVolume".equals(type)) {

            try {
                // A value that fails to parse is only logged, and the call still returns an empty
                // string.
                float volume = Float.valueOf(playParam);
                sd.setVolume(volume);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if("seekTo".equals(type)) {

            try {
                int pos = Integer.parseInt(playParam);
                sd.seekTo(pos);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if("isReady".equals(type)) {

            // The result is "1" only after the current player has finished preparing, and "0"
            // while it is preparing, after stop, or when no URL has been played yet.
            if (sd.isReady()) {
                return "1";
            }
            else {
                return "0";
            }
        }

        return "";
    }


}
