/*
 * Rebuilds an object from a parcel of tagged fields, reading until the end position read from the
 * parcel header. Id 2 is a typed list read with d7.a_2.CREATOR, id 3 a Bundle and id 4 an int; any
 * other id is skipped. The three values go to the g_2 constructor, with absent fields left as null
 * or 0.
 */
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class i0_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = f7.b_2.A(parcel);
        int intValue = 0;
        Bundle bundle = null;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = f7.b_2.s(parcel);
            int fieldId = f7.b_2.l(header);
            // Unknown field ids fall through to the skip call, so extra fields in the parcel do
            // not stop the read.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        f7.b_2.z(parcel, header);
                    } else {
                        intValue = f7.b_2.u(parcel, header);
                    }
                } else {
                    bundle = f7.b_2.a(parcel, header);
                }
            } else {
                list = f7.b_2.j(parcel, header, d7.a_2.CREATOR);
            }
        }
        f7.b_2.k(parcel, end);
        return new g_2(list, bundle, intValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new g_2[size];
    }
}
