package app.ait;

import androidx.annotation.Nullable;

import com.google.common.base.d_2;

import g5.a_2;
import g5.e_2;
import g5.h_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import n6.v_2;

public final class AitParser extends h_2 {

    @Override
    @Nullable
    protected a_2 b(e_2 inputBuffer, ByteBuffer buffer) {
        a_2 result = null;

        // Only sections whose first byte is 0x74 are parsed; anything else gives null.
        if (buffer.get() == 0x74) {
            // The reader is built over the backing array, so it starts again at that first byte,
            // which the table_id skip below accounts for.
            result = parseAit(new v_2(buffer.array(), buffer.limit()));
        }

        return result;
    }

    @Nullable
    private static a_2 parseAit(v_2 ait) {
        ait.r(12); //table_id + section_syntax_indicator + '0'
        int sectionLength = ait.h(12); //section_length

        //注意: 忽略CRC(4个字节)
        int endPosition = ait.d() + sectionLength - 4;

        //common: skip the header fields, then the common descriptors
        ait.r(44);
        ait.s(ait.h(12));

        //application_loop: reserved_future_use(4) + application_loop_length(12)
        ait.r(16);

        List<Ait> aitItems = new ArrayList<>();
        // One pass per application; stops once the data before the 4-byte CRC is used up.
        while (ait.d() < endPosition) {
            // 以下的两个变量在处理descriptor时需要
            String content = null, urlBase = null;

            //application
            //organization_id(32) + application_id(16)
            ait.r(48);
            int controlCode = ait.h(8);

            ait.r(4);
            int descriptorLength = ait.h(12);
            // End of this application's descriptor loop, used both to stop the inner loop and to
            // realign after it.
            int descriptorPosition = ait.d() + descriptorLength;

            while (ait.d() < descriptorPosition) {
                int type = ait.h(8);
                int length = ait.h(8);
                int position = ait.d() + length;
                switch (type) {
                    case 0x02:
                        int transportProtocoLabel = ait.h(16);
                        ait.r(8);
                        // Only this value leads to a URL base; for any other, urlBase stays null
                        // and the application is dropped.
                        if (transportProtocoLabel == 0x0003) {
                            //URL base followed by URL extensions, which are skipped
                            while (ait.d() < position) {
                                // If several URL bases appear, only the last one read is kept.
                                urlBase = ait.l(ait.h(8), d_2.a);
                                int extensionCount = ait.h(8);
                                for (int i = 0; i < extensionCount; i++) {
                                    ait.s(ait.h(8));
                                }
                            }
                        }
                        break;
                    case 0x15:
                        String query = ait.l(length, d_2.a);
                        content = query;
                        break;
                    default:
                        break;
                }
                // Realign to the end given by the length byte, so unhandled types and unread bytes
                // in handled ones are passed over.
                ait.p(position * 8);
            }
            ait.p(descriptorPosition * 8);
            // An entry needs both a URL base and a 0x15 descriptor; its URL is the base followed
            // by the content, or the base alone when the content is empty.
            if (urlBase != null && content != null) {
                if (content.length() != 0) {
                    aitItems.add(new Ait(controlCode, urlBase.concat(content)));
                } else {
                    aitItems.add(new Ait(controlCode, new String(urlBase)));
                }
            }
        }
        // Null rather than an empty list when no application produced an entry.
        return !aitItems.isEmpty() ? new a_2(aitItems) : null;
    }
}
