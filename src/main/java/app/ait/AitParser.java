/*
 * Decodes an application information table section into Metadata holding one Ait per application
 * that has both a URL base and a tag 0x15 descriptor. decode checks the first byte, then parseAit
 * walks the section with a bit reader: the header, the skipped common descriptors, then each
 * application's length-bounded descriptor loop.
 */
package app.ait;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class AitParser extends SimpleMetadataDecoder {

    @Override
    @Nullable
    protected Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        Metadata result = null;

        // get() advances the buffer, but the bit array starts at the backing array's first byte,
        // so parseAit skips the table id itself.
        if (buffer.get() == 0x74) {
            result = parseAit(new ParsableBitArray(buffer.array(), buffer.limit()));
        }

        return result;
    }

    @Nullable
    private static Metadata parseAit(ParsableBitArray ait) {
        ait.skipBits(12); //table_id + section_syntax_indicator + '0'
        // Example: sectionLength 100 leaves the reader at byte 3, so endPosition below is 99 and
        // the bytes 99 to 102 are never parsed.
        int sectionLength = ait.readBits(12); //section_length

        //注意: 忽略CRC(4个字节)
        int endPosition = ait.getBytePosition() + sectionLength - 4;

        //common: skip the header fields, then the common descriptors
        ait.skipBits(44);
        ait.skipBytes(ait.readBits(12));

        //application_loop: reserved_future_use(4) + application_loop_length(12)
        ait.skipBits(16);

        List<Ait> aitItems = new ArrayList<>();
        // Each pass handles one application; content and urlBase are declared inside the pass, so
        // one application's descriptors never supply values to the next.
        while (ait.getBytePosition() < endPosition) {
            // 以下的两个变量在处理descriptor时需要
            String content = null, urlBase = null;

            //application
            //organization_id(32) + application_id(16)
            ait.skipBits(48);
            int controlCode = ait.readBits(8);

            ait.skipBits(4);
            int descriptorLength = ait.readBits(12);
            int descriptorPosition = ait.getBytePosition() + descriptorLength;

            while (ait.getBytePosition() < descriptorPosition) {
                int type = ait.readBits(8);
                int length = ait.readBits(8);
                int position = ait.getBytePosition() + length;
                switch (type) {
                    case 0x02:
                        int transportProtocoLabel = ait.readBits(16);
                        ait.skipBits(8);
                        if (transportProtocoLabel == 0x0003) {
                            //URL base followed by URL extensions, which are skipped
                            while (ait.getBytePosition() < position) {
                                // If the selector holds several base entries, each one overwrites
                                // urlBase, so the last one wins.
                                urlBase = ait.readBytesAsString(ait.readBits(8), Charsets.US_ASCII);
                                int extensionCount = ait.readBits(8);
                                for (int i = 0; i < extensionCount; i++) {
                                    ait.skipBytes(ait.readBits(8));
                                }
                            }
                        }
                        break;
                    case 0x15:
                        String query = ait.readBytesAsString(length, Charsets.US_ASCII);
                        content = query;
                        break;
                    default:
                        break;
                }
                // Jumping to the descriptor's end skips unknown tags and any bytes a case left
                // unread, which keeps the next tag aligned.
                ait.setPosition(position * 8);
            }
            ait.setPosition(descriptorPosition * 8);
            if (urlBase != null && content != null) {
                if (content.length() != 0) {
                    // Example: base "media/" and content "a.html" give "media/a.html"; an empty
                    // content keeps the base alone.
                    aitItems.add(new Ait(controlCode, urlBase.concat(content)));
                } else {
                    aitItems.add(new Ait(controlCode, new String(urlBase)));
                }
            }
        }
        // A section with no complete application yields null, the same result as a wrong table id.
        return !aitItems.isEmpty() ? new Metadata(aitItems) : null;
    }
}
