/*
 * Orders tagged audio records by one of three keys chosen by sortType: file name, creation time or
 * file size, each either ascending or descending. The comparator holds no state besides sortType,
 * which is fixed at construction, so one instance gives the same order on every call. A null
 * record, null file or null key value never throws. It is compared as an empty name, time 0 or
 * size 0, so such records sort with empty names, the epoch or zero-byte files.
 */
package app.player.task;

import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.record.AudioRecordWithTag;

import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public final class RecordComparator implements Comparator<AudioRecordWithTag> {

    // 1 and 2: file name, 3 and 4: creation time, 5 and any other value: file size
    public final int sortType;

    public RecordComparator(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Reads both files up front, then switches on sortType. The descending cases swap the operands
     * instead of negating a result, which gives the exact reverse order.
     */
    @Override
    public final int compare(AudioRecordWithTag first, AudioRecordWithTag second) {
        int sortType = this.sortType;
        AudioRecordFile firstFile = first != null ? first.getFile() : null;
        AudioRecordFile secondFile = second != null ? second.getFile() : null;
        switch (sortType) {
            case 1: {
                String firstName = firstFile != null ? firstFile.getFileName() : null;
                String firstKey = "";
                if (firstName != null) {
                    // Lowercasing with Locale.ROOT makes the order case-insensitive and the same
                    // on every device locale. Example: "Beta" and "alpha" become "beta" and
                    // "alpha", which gives a positive result, so "alpha" sorts first.
                    firstKey = firstName.toLowerCase(Locale.ROOT);
                }
                String secondKey = "";
                if (secondFile != null) {
                    String secondName = secondFile.getFileName();
                    if (secondName != null) {
                        secondKey = secondName.toLowerCase(Locale.ROOT);
                    }
                }
                // String.compareTo compares UTF-16 code units, not a language collation, so
                // accented or non-Latin names sort by code value.
                return firstKey.compareTo(secondKey);
            }
            case 2: {
                String firstName = firstFile != null ? firstFile.getFileName() : null;
                String firstKey = "";
                if (firstName != null) {
                    firstKey = firstName.toLowerCase(Locale.ROOT);
                }
                String secondKey = "";
                if (secondFile != null) {
                    String secondName = secondFile.getFileName();
                    if (secondName != null) {
                        secondKey = secondName.toLowerCase(Locale.ROOT);
                    }
                }
                // Uses the same keys as case 1 with the operands swapped, giving a Z to A order.
                return secondKey.compareTo(firstKey);
            }
            case 3: {
                // Times start at 0, the epoch. A record with no file or no creation date therefore
                // sorts before any record dated after the epoch here, and after them in case 4.
                long firstTime = 0;
                if (firstFile != null) {
                    Date firstCreateAt = firstFile.getCreateAt();
                    if (firstCreateAt != null) {
                        firstTime = firstCreateAt.getTime();
                    }
                }
                long secondTime = 0;
                if (secondFile != null) {
                    Date secondCreateAt = secondFile.getCreateAt();
                    if (secondCreateAt != null) {
                        secondTime = secondCreateAt.getTime();
                    }
                }
                // Compared to the millisecond, so the order stays the same for any chain of times.
                return Long.compare(firstTime, secondTime);
            }
            case 4: {
                long secondTime = 0;
                if (secondFile != null) {
                    Date secondCreateAt = secondFile.getCreateAt();
                    if (secondCreateAt != null) {
                        secondTime = secondCreateAt.getTime();
                    }
                }
                long firstTime = 0;
                if (firstFile != null) {
                    Date firstCreateAt = firstFile.getCreateAt();
                    if (firstCreateAt != null) {
                        firstTime = firstCreateAt.getTime();
                    }
                }
                // Descending time.
                return Long.compare(secondTime, firstTime);
            }
            case 5: {
                // A missing size counts as 0 bytes. Example: sizes 2048 and null compare as 2048
                // against 0, so the null one comes first in ascending order.
                long firstSize = 0;
                if (firstFile != null) {
                    Long fileSize = firstFile.getFileSize();
                    if (fileSize != null) {
                        firstSize = fileSize.longValue();
                    }
                }
                long secondSize = 0;
                if (secondFile != null) {
                    Long fileSize = secondFile.getFileSize();
                    if (fileSize != null) {
                        secondSize = fileSize.longValue();
                    }
                }
                // Sizes are compared to the byte.
                return Long.compare(firstSize, secondSize);
            }
            // Mirrors case 5 with the operands swapped. Because this is the default branch,
            // sortType values such as 0, 6 or any negative number also sort by size, largest
            // first.
            default: {
                long secondSize = 0;
                if (secondFile != null) {
                    Long fileSize = secondFile.getFileSize();
                    if (fileSize != null) {
                        secondSize = fileSize.longValue();
                    }
                }
                long firstSize = 0;
                if (firstFile != null) {
                    Long fileSize = firstFile.getFileSize();
                    if (fileSize != null) {
                        firstSize = fileSize.longValue();
                    }
                }
                // Descending size; any unknown sortType lands here.
                return Long.compare(secondSize, firstSize);
            }
        }
    }
}
