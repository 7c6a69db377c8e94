/*
 * Checks a picked item against limits and returns a c_2 with code 1 and a message for the first
 * one it breaks, or null when the item passes.
 */
package app.media.picker;

import android.content.Context;
import android.graphics.Point;

import c.l.a.m.a_2;
import c.l.a.n.a.c_2;
import c.l.a.n.a.d_2;

public class ImageSizeFilter extends a_2 {
    private int maxBytes;
    private float maxRatio;

    /**
     *
     * @param maxRatio  宽高比
     */
    public ImageSizeFilter( int maxBytes,float maxRatio) {
        this.maxBytes = maxBytes;
        this.maxRatio = maxRatio;
    }

    @Override
    public c_2 a(Context context, d_2 item) {
        Point size = c.l.a.n.d.d_2.a(context.getContentResolver(), item.a());
        // A zero here rejects the item before either branch runs.
        if (item.e == 0)
            return  new c_2(1, "无效图片请重新选择");

        if (item.d()) {
            // Integer division shows 20971520 bytes as "20"; any limit under 1 MiB shows "0".
            if (item.e > maxBytes)
                return new c_2(1, "图片大小不能超过"+maxBytes/1024/1024+"M");

            if (size.x > 5000) {
                return new c_2(1, "图片宽度不能大于5000像素，请重新处理图片后再上传哦~");
            } else if (size.y > 5000) {
                return new c_2(1, "图片高度不能大于5000像素，请重新处理图片后再上传哦~");
            } else if ((double) size.x / size.y >= maxRatio) {
                return new c_2(1, "宽高比不能大于" + (maxRatio % 1 == 0 ? String.valueOf((int) maxRatio) : String.valueOf(maxRatio)));
            }

        }

        if(item.e()){
            if(item.f < 1000){
                return new c_2(1, "视频时长过短，无法上传");
            }else if(item.f > 5*60*1000+1000){
                return new c_2(1, "视频长度不能大于5分钟");
            }

        }

        return null;
    }

}
