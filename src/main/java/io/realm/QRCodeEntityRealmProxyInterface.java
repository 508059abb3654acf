/*
 * Declares get and set accessors for one record's properties: a string id, type and title, a
 * boolean favorite flag, a long created value, and ten references to imported types, each getter
 * returning the type its setter takes.
 */
package io.realm;

import com.obralix.qrcode.a.b.a.b_2;
import com.obralix.qrcode.a.b.a.c;
import com.obralix.qrcode.a.b.a.e;
import com.obralix.qrcode.a.b.a.f;
import com.obralix.qrcode.a.b.a.g;
import com.obralix.qrcode.a.b.a.h;
import com.obralix.qrcode.a.b.a.i;
import com.obralix.qrcode.a.b.a.j;
import com.obralix.qrcode.a.b.a.k;
import com.obralix.qrcode.a.b.a.l;

/**
 * Every member is abstract, so an implementer must supply all thirty accessors.
 */
public interface QRCodeEntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * favorite and created are primitives, so unlike the String and reference properties they can
     * never hold null.
     */
    public boolean realmGet$favorite();
    public void realmSet$favorite(boolean value);
    public long realmGet$created();
    public void realmSet$created(long value);
    /**
     * Each remaining pair uses a distinct imported type, so no two properties share a type.
     */
    public b_2 realmGet$qrContact();
    public void realmSet$qrContact(b_2 value);
    public c realmGet$qrEmail();
    public void realmSet$qrEmail(c value);
    public e realmGet$qrEvent();
    public void realmSet$qrEvent(e value);
    public f realmGet$qrLocation();
    public void realmSet$qrLocation(f value);
    public g realmGet$qrMessage();
    public void realmSet$qrMessage(g value);
    public h realmGet$qrProduct();
    public void realmSet$qrProduct(h value);
    public i realmGet$qrTelephone();
    public void realmSet$qrTelephone(i value);
    public j realmGet$qrText();
    public void realmSet$qrText(j value);
    public k realmGet$qrUrl();
    public void realmSet$qrUrl(k value);
    public l realmGet$qrWifi();
    public void realmSet$qrWifi(l value);
}
