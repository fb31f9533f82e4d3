/*
 * Builds Unreal-style graphics config text as "key=value" lines from option strings picked by the
 * user. setSetter writes a fresh set of lines into the shared StringBuilder, choosing each line by
 * exact matches on its arguments. liteSetter instead edits the config text given to the
 * constructor, setting its four FPS values and its quality value, then appends the whole edited
 * text to the same builder. getText returns whatever the builder holds, so both setters may run
 * before it and their output is joined in call order.
 */
package eu.raldalix.hdtool;

import android.util.Log;

public class SetterToFile {
    /**
     * Config text given to the constructor; only liteSetter reads it, and it overwrites the field
     * with its edits.
     */
    private String textFile;
    /**
     * Never cleared, so each setter call adds to what earlier calls wrote.
     */
    StringBuilder sb= new StringBuilder();

    public SetterToFile(String textFile) {
        this.textFile = textFile;
    }

    /**
     * Every check is an exact, case-sensitive equals called on the argument, so a null argument
     * throws NullPointerException. A value that matches no branch simply writes nothing for that
     * choice.
     */
    void setSetter(String resol,String styl,String qualit,String shadow_status,String antialias_status ){
        Log.e("test","graph: "+qualit);
        Log.e("test","style: "+styl);
        // "Balanced" and "So Smooth" both give 1, while "HD" and "HDR" both give 2; liteSetter
        // uses the same mapping.
        if (qualit.equals("Smooth"))sb.append("r.UserQualitySetting=0"+"\n");
        if (qualit.equals("Balanced")) sb.append("r.UserQualitySetting=1"+"\n");
        if(qualit.equals("So Smooth")) sb.append("r.UserQualitySetting=1"+"\n");
        if (qualit.equals("HD") || qualit.equals("HDR")) sb.append("r.UserQualitySetting=2"+"\n");
        // "So Smooth" ignores shadow_status here and gets the fixed shadow quality 1 on the next
        // check.
        if (!qualit.equals("So Smooth")){
            if(shadow_status.equals("Enable")) sb.append("r.ShadowQuality=3"+"\n");
            if(shadow_status.equals("Disable"))sb.append("r.ShadowQuality=0"+"\n");
        }
        if(qualit.equals("So Smooth")) sb.append("r.ShadowQuality=1"+"\n");
        // An unlisted resolution writes no scale factor line at all.
        if (resol.equals("960x540"))sb.append("r.MobileContentScaleFactor=0.75"+"\n");
        else if (resol.equals("1280x720"))sb.append("r.MobileContentScaleFactor=1"+"\n");
        else if (resol.equals("1600x900"))sb.append("r.MobileContentScaleFactor=1.3"+"\n");
        else if (resol.equals("1920x1080"))sb.append("r.MobileContentScaleFactor=1.5"+"\n");
        else if (resol.equals("2560x1440"))sb.append("r.MobileContentScaleFactor=2"+"\n");
        // HDR values for three presets; "HDR" itself gets its own block further down.
        if (qualit.equals("Smooth")){ sb.append("r.MobileHDR=0.0"+"\n");
            sb.append("r.Mobile.SceneColorFormat=0.0"+"\n");
            sb.append("r.UserHDRSetting=1"+"\n");
            sb.append("r.ACESStyle=3"+"\n");
        }
        if (qualit.equals("HD"))  {
            sb.append("r.MobileHDR=0.0"+"\n");
            sb.append("r.Mobile.SceneColorFormat=0.0"+"\n");
            sb.append("r.UserHDRSetting=4"+"\n");
            sb.append("r.ACESStyle=3"+"\n");
        }
        if (qualit.equals("Balanced")) {
            sb.append("r.MobileHDR=0.0"+"\n");
            sb.append("r.Mobile.SceneColorFormat=0.0"+"\n");
            sb.append("r.UserHDRSetting=1"+"\n");
            sb.append("r.ACESStyle=3"+"\n");
        }
        // For "So Smooth", the Enable lines come only from the non-HD section below. Disable is
        // not guarded, so "So Smooth" with "Disable" gets these three lines here and again in that
        // section.
        if (!qualit.equals("So Smooth"))    {
            if (antialias_status.equals("Enable")) {
                sb.append("r.UserMSAASetting=1"+"\n");
                sb.append("r.DefaultFeature.AntiAliasing=3.0"+"\n");
                sb.append("r.MobileMSAA=4.0"+"\n");
            }
        }

        if (antialias_status.equals("Disable"))   {
            sb.append("r.UserMSAASetting=0"+"\n");
            sb.append("r.DefaultFeature.AntiAliasing=0.0"+"\n");
            sb.append("r.MobileMSAA=1.0"+"\n");
        }
        // HD-only extras; "HDR" writes the same values inside its own block.
        if ( (qualit.equals("HD"))) {
            sb.append("r.MSAACount=4.0"+"\n");
            sb.append("r.MaterialQualityLevel=1"+"\n");
            sb.append("r.Shadow.MaxCSMResolution=1024"+"\n");
            sb.append("r.Shadow.CSM.MaxMobileCascades=2"+"\n");
        }
        if (!qualit.equals("So Smooth")){
            if(shadow_status.equals("Enable"))sb.append("r.Shadow.DistanceScale=0.5"+"\n");
            if(shadow_status.equals("Disable"))sb.append("r.Shadow.DistanceScale=0.0"+"\n");
        }

        if ( (qualit.equals("HD"))) {
            sb.append("r.DepthOfFieldQuality=0"+"\n");
            sb.append("r.RefractionQuality=0"+"\n");
            sb.append("r.StaticMeshLODDistanceScale=0.8"+"\n");
            sb.append("foliage.LODDistanceScale=1.0"+"\n");
            sb.append("foliage.MinLOD=0"+"\n");
        }

        // "HDR" writes a fixed set that turns MSAA on and sets shadow distance 0.5 whatever
        // antialias_status and shadow_status are.
        if ( (qualit.equals("HDR"))) {
            sb.append("r.MobileHDR=1.0"+"\n");
            sb.append("r.Mobile.SceneColorFormat=2.0"+"\n");
            sb.append("r.UserHDRSetting=4"+"\n");

            sb.append("r.BloomQuality=1.0"+"\n");
            sb.append("r.LightShaftQuality=1.0"+"\n");
            sb.append("r.Mobile.TonemapperFilm=1.0"+"\n");

            sb.append("r.Mobile.AlwaysResolveDepth=1.0"+"\n");
            sb.append("r.ACESStyle=0.0"+"\n");

            sb.append("r.UserMSAASetting=1"+"\n");
            sb.append("r.DefaultFeature.AntiAliasing=3.0"+"\n");
            sb.append("r.MobileMSAA=4.0"+"\n");
            sb.append("r.MSAACount=4.0"+"\n");

            sb.append("r.MaterialQualityLevel=1"+"\n");
            sb.append("r.Shadow.MaxCSMResolution=1024"+"\n");

            sb.append("r.Shadow.CSM.MaxMobileCascades=2"+"\n");
            sb.append("r.Shadow.DistanceScale=0.5"+"\n");

            sb.append("r.DepthOfFieldQuality=0"+"\n");
            sb.append("r.RefractionQuality=0"+"\n");

            sb.append("r.StaticMeshLODDistanceScale=0.8"+"\n");
            sb.append("foliage.LODDistanceScale=1.0"+"\n");

            sb.append("foliage.MinLOD=0"+"\n");
        }

        // Shared by "HD" and "HDR".
        if ( (qualit.equals("HD") || qualit.equals("HDR"))) {
            sb.append("r.DetailMode=2"+"\n");
            sb.append("r.MaxAnisotropy=4"+"\n");
            sb.append("r.Streaming.PoolSize=300"+"\n");
            sb.append("r.EmitterSpawnRateScale=1.0"+"\n");
            sb.append("r.ParticleLODBias=0"+"\n");
            sb.append("r.MobileNumDynamicPointLights=1"+"\n");
        }

        // Every preset except "HD" enters here, including "HDR" and unmatched values. For example,
        // "HDR" with style "Colorful" writes r.UserHDRSetting=4 in its own block and then
        // r.UserHDRSetting=2 here.
        if (!qualit.equals("HD")){
            if (!qualit.equals("So Smooth")){
                if (shadow_status.equals("Enable") )
                {
                    sb.append("r.ShadowQuality=3"+"\n");
                } else if (shadow_status.equals("Disable"))
                {
                    sb.append("r.ShadowQuality=0"+"\n");
                }
            }

            if (qualit.equals("So Smooth")){

                sb.append( "r.MobileHDR=0.0" + "\n");
                sb.append( "r.Mobile.SceneColorFormat=0.0" + "\n");
            }

            // An unknown style keeps 1, the same as "Classic".
            int id = 1;
            if (styl.equals("Classic")) id = 1;
            else if (styl.equals("Colorful")) id = 2;
            else if (styl.equals("Realistic")) id = 3;
            else if (styl.equals("Soft")) id = 4;

            sb.append( "r.UserHDRSetting=" + id + "\n");

            if (qualit.equals("So Smooth"))
            {
                sb.append("r.ACESStyle=3" + "\n");

            }

            // Unlike the earlier antialias block, this one also writes r.MSAACount=4.0 when
            // antialiasing is enabled.
            if (antialias_status.equals("Enable"))
            {
                sb.append( "r.UserMSAASetting=1" + "\n");
                sb.append("r.DefaultFeature.AntiAliasing=3.0" + "\n");
                sb.append("r.MobileMSAA=4.0" + "\n");
                sb.append("r.MSAACount=4.0" + "\n");

            } else if (antialias_status.equals("Disable"))
            {
                sb.append("r.UserMSAASetting=0" + "\n");
                sb.append("r.DefaultFeature.AntiAliasing=0.0" + "\n");
                sb.append("r.MobileMSAA=1.0" + "\n");
            }

            // Low-cost values only for "So Smooth", such as a 512 cascade shadow map and no
            // dynamic point lights.
            if (qualit.equals("So Smooth"))
            {
                sb.append( "r.MaterialQualityLevel=2" + "\n");
                sb.append( "r.Shadow.MaxCSMResolution=512" + "\n");
                sb.append( "r.Shadow.CSM.MaxMobileCascades=1" + "\n");

                sb.append( "r.Shadow.DistanceScale=0.3" + "\n");
                sb.append("r.StaticMeshLODDistanceScale=1.1" + "\n");
                sb.append("foliage.LODDistanceScale=0.8" + "\n");

                sb.append("r.DetailMode=1" + "\n");
                sb.append("r.Streaming.PoolSize=250" + "\n");
                sb.append("r.EmitterSpawnRateScale=0.75" + "\n");
                sb.append("r.ParticleLODBias=1" + "\n");
                sb.append("r.MobileNumDynamicPointLights=0" + "\n");
            }

            sb.append("r.DepthOfFieldQuality=0" + "\n");
            sb.append("r.RefractionQuality=0" + "\n");
            sb.append("foliage.MinLOD=0" + "\n");

            // Anisotropy is 1 for the other presets that reach this section and 4 for "So Smooth".
            if (!qualit.equals("So Smooth"))
            {
                sb.append( "r.MaxAnisotropy=1" + "\n");
            }
            if (qualit.equals("So Smooth"))
            {
                sb.append( "r.MaxAnisotropy=4" + "\n");

            }

        }

        // These three lines are written on every call, whatever the arguments.
        sb.append( "r.PUBGVersion=5" + "\n");
        sb.append( "r.Mobile.EarlyZPass=1" + "\n");

        // The value after '=' is left empty.
        sb.append("r.MobileSimpleShader="+"\n");
    }
    // Rewrites the FPS and quality values inside the existing config text
    void liteSetter(String fps,String qualit,String resol){
        Log.e("TEST","startd lite setter");

        // split takes a regex, but each '.' still matches the literal dot. Index 1 is the text
        // after the first occurrence of the key, and the value runs up to the next newline, or to
        // the end of the text if no newline follows. If the key is missing, index 1 throws
        // ArrayIndexOutOfBoundsException. Example: "r.PUBGDeviceFPSLow=30\n" gives "30", and
        // replace then swaps "r.PUBGDeviceFPSLow=30" for the new value everywhere.
        String fpss_low=textFile.split("r.PUBGDeviceFPSLow=")[1].split("\n" )[0];
        // All four FPS tiers receive the same value fps.
        textFile=textFile.replace("r.PUBGDeviceFPSLow="+fpss_low,"r.PUBGDeviceFPSLow="+fps);
        String fpss_mid=textFile.split("r.PUBGDeviceFPSMid=")[1].split("\n" )[0];
        textFile=textFile.replace("r.PUBGDeviceFPSMid="+fpss_mid,"r.PUBGDeviceFPSMid="+fps);
        String fpss_high=textFile.split("r.PUBGDeviceFPSHigh=")[1].split("\n" )[0];
        textFile=textFile.replace("r.PUBGDeviceFPSHigh="+fpss_high,"r.PUBGDeviceFPSHigh="+fps);
        String fpss_hdr=textFile.split("r.PUBGDeviceFPSHDR=")[1].split("\n" )[0];
        textFile=textFile.replace("r.PUBGDeviceFPSHDR="+fpss_hdr,"r.PUBGDeviceFPSHDR="+fps);

        Log.e("TEST",textFile);
        Log.e("TEST","end lite setter");
        // An unknown qualit keeps 0, the same as "Smooth". This mapping matches the
        // r.UserQualitySetting values written by setSetter.
        int id=0;
        if(qualit.equals("Smooth")) id=0;
        else if(qualit.equals("Balanced")) id=1;
        else if(qualit.equals("So Smooth")) id=1;
        else if(qualit.equals("HD")) id=2;
        else if(qualit.equals("HDR")) id=2;
        // Same extraction as for the FPS keys, so a config without r.UserQualitySetting throws
        // here.
        String qua=textFile.split("r.UserQualitySetting=")[1].split("\n" )[0];
        textFile=textFile.replace("r.UserQualitySetting="+qua,"r.UserQualitySetting="+id);
        // The edited text joins sb after anything setSetter already wrote.
        sb.append(textFile);
    }
    /**
     * Logs, then returns the builder's current contents; calling it more than once returns the
     * same text as long as no setter runs in between.
     */
    String getText(){
        Log.e("TEST","sb: "+sb.toString());
        return sb.toString();
    }
}
