/*
 * Decodes the parcel layouts of many small value classes and builds their objects, picking the
 * layout by the kind number fixed at construction. Each branch of createFromParcel first gets the
 * object's end position from ParcelFieldReader. It then loops, reading one int header per field,
 * taking its low 16 bits as the field id, and either reading the matching value or skipping the
 * field. Finally it passes the collected values to the class's constructor. Fields that never
 * appear keep their defaults of 0, false or null. newArray uses the same kind to pick the array
 * element type, so one CREATOR yields matching objects and arrays.
 */
package app.wear.parcels;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import readers.ParcelFieldReader;

import java.util.ArrayList;

/**
 * Each value class shown here builds its own instance of this class with its own kind, so one
 * class serves them all. Any kind outside 0 to 28 falls to the default branches, which build
 * SimpleStatus.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator reads and allocates.
    public final int kind;

    /**
     * The kind is stored without any check. A value with no case is not rejected here; it is later
     * decoded as SimpleStatus.
     */
    public ParcelableCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These locals are shared by all branches. Java requires a local to be assigned before it
        // is read, so each branch assigns the ones it uses before its loop.
        String text;
        int i;
        int end;
        // The kind fixes the field layout. The same header loop repeats in every branch, and only
        // the id-to-field mapping and the constructor change.
        switch (this.kind) {
            // Kind 0 uses ids 1 and 2, an int and then a boolean, while most kinds start at id 2.
            // ToggleState receives them as (int, flag).
            case 0: {
                // The returned end marks where this object's fields stop, and the loop reads
                // headers only while the position is below it.
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id; for
                    // example, a header of 0x00040002 gives id 2. The full header is still handed
                    // to each reader call.
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            // An unknown id is skipped rather than treated as an error, so a
                            // parcel with extra fields still decodes. A repeated known id is
                            // simply read again, and its last value wins.
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                // This runs once the loop has stopped because the position is no longer below end,
                // and it receives the same end value.
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ToggleState(i, flag);
            }
            // Kind 1 matches ConfiguredItem.writeToParcel: id 2 is the count and id 3 a nested
            // ItemInfo built through that class's CREATOR. A missing id 3 leaves info null.
            case 1: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ItemInfo info = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            info = (ItemInfo) ParcelFieldReader.createParcelable(parcel, header, ItemInfo.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ConfiguredItem(i, info);
            }
            // Kinds 2, 3 and 14 share one layout, with id 2 an int and id 3 a
            // ParcelFileDescriptor. They differ only in the class they build, so a change to this
            // layout must be made in all three.
            case 2: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ParcelFileDescriptor descriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            descriptor = (ParcelFileDescriptor) ParcelFieldReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new FileDescriptorResponse(i, descriptor);
            }
            // Same layout as kind 2, but it builds FileHandleResponse. The descriptor stays null
            // when id 3 is absent.
            case 3: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ParcelFileDescriptor descriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            descriptor = (ParcelFileDescriptor) ParcelFieldReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new FileHandleResponse(i, descriptor);
            }
            // Kinds 4 and 6 read id 2 as an int and id 3 as a boolean. Kind 0 carries the same
            // pair under ids 1 and 2, so these layouts are not interchangeable.
            case 4: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new FlagResponse(i, flag);
            }
            // Kind 5 adds a second boolean: id 3 fills firstFlag and id 4 fills secondFlag.
            // DualFlagResponse receives them in that order, even though the locals are declared
            // the other way round.
            case 5: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                boolean secondFlag = false;
                boolean firstFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c == 3) {
                            firstFlag = ParcelFieldReader.readBoolean(parcel, header);
                        } else if (c != 4) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            secondFlag = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new DualFlagResponse(i, firstFlag, secondFlag);
            }
            // Identical to kind 4 except that it builds BooleanResponse.
            case 6: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new BooleanResponse(i, flag);
            }
            // Kinds 7, 12, 16 and 24 read id 2 as an int and id 3 as a string, and each of their
            // constructors takes the string first. For example, an int of 5 under id 2 and "x"
            // under id 3 become TextResponse("x", 5).
            case 7: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            text = ParcelFieldReader.createString(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new TextResponse(text, i);
            }
            // Id 3 is a nested ConnectionConfiguration from the wearable library, read through
            // that class's CREATOR.
            case 8: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ConnectionConfiguration configuration = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            configuration = (ConnectionConfiguration) ParcelFieldReader.createParcelable(parcel, header, ConnectionConfiguration.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ConnectionConfigResponse(i, configuration);
            }
            // Id 3 holds an array of configurations. createTypedArray is given the element
            // CREATOR, and its result is cast to the typed array type; the array stays null when
            // the field is absent.
            case 9: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ConnectionConfiguration[] configurations = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            configurations = (ConnectionConfiguration[]) ParcelFieldReader.createTypedArray(parcel, header, ConnectionConfiguration.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ConnectionConfigsResponse(i, configurations);
            }
            // Id 3 is a list built with LabeledEntry.CREATOR. The raw ArrayList is handed to
            // EntryListResponse as returned.
            case 10: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            list = ParcelFieldReader.createTypedList(parcel, header, LabeledEntry.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new EntryListResponse(i, list);
            }
            // Kinds 11 and 25 both carry an int and a nested Payload under ids 2 and 3. This kind
            // builds PayloadResponse and kind 25 builds PayloadUpdate.
            case 11: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                Payload payload = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            payload = (Payload) ParcelFieldReader.createParcelable(parcel, header, Payload.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new PayloadResponse(i, payload);
            }
            // Same string-and-int layout as kind 7; NameResponse also takes the string first.
            case 12: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            text = ParcelFieldReader.createString(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new NameResponse(text, i);
            }
            // Kind 13 numbers its fields from 1: id 1 is the int and id 2 a list built with
            // ListedItem.CREATOR. The ids 2 and 3 used by most kinds therefore mean something else
            // here.
            case 13: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            list = ParcelFieldReader.createTypedList(parcel, header, ListedItem.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ItemListResult(i, list);
            }
            // The third use of the int-plus-descriptor layout, this time building
            // OpenFileResponse.
            case 14: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ParcelFileDescriptor descriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            descriptor = (ParcelFileDescriptor) ParcelFieldReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new OpenFileResponse(i, descriptor);
            }
            // Id 3 is a single nested LabeledEntry, the same type that kind 10 reads as a list.
            case 15: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                LabeledEntry entry = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            entry = (LabeledEntry) ParcelFieldReader.createParcelable(parcel, header, LabeledEntry.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new EntryResponse(i, entry);
            }
            // The string-and-int layout again, building IdentifierResponse with the string passed
            // first.
            case 16: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            text = ParcelFieldReader.createString(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new IdentifierResponse(text, i);
            }
            // Kinds 17 and 27 read two ints and a byte array under ids 1, 2 and 3. The constructor
            // takes the bytes first, so ids 1, 2 and 3 become arguments 2, 3 and 1. For example,
            // id 1 = 7, id 2 = 9 and bytes b under id 3 give BytesResponse(b, 7, 9).
            case 17: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                int second = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                            } else {
                                bytes = ParcelFieldReader.createByteArray(parcel, header);
                            }
                        } else {
                            second = ParcelFieldReader.readInt(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new BytesResponse(bytes, i, second);
            }
            // An int under id 1 and a boolean under id 2, the same pair and ids as kind 0, but
            // built as StatusFlag.
            case 18: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new StatusFlag(i, flag);
            }
            // Here id 1 is the string and ids 2 and 3 are ints. NamedValue(text, i, second)
            // therefore receives ids 1, 2 and 3 in order.
            case 19: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                text = null;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                            } else {
                                second = ParcelFieldReader.readInt(parcel, header);
                            }
                        } else {
                            i = ParcelFieldReader.readInt(parcel, header);
                        }
                    } else {
                        text = ParcelFieldReader.createString(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new NamedValue(text, i, second);
            }
            // Kind 20 has no int field: id 2 is a binder, id 3 an IntentFilter array, and ids 4
            // and 5 are two strings. The binder comes from readIBinder rather than from a CREATOR,
            // and any absent field stays null.
            case 20: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                IBinder binder = null;
                String lastText = null;
                String firstText = null;
                IntentFilter[] filters = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c == 3) {
                            filters = (IntentFilter[]) ParcelFieldReader.createTypedArray(parcel, header, IntentFilter.CREATOR);
                        } else if (c == 4) {
                            firstText = ParcelFieldReader.createString(parcel, header);
                        } else if (c != 5) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            lastText = ParcelFieldReader.createString(parcel, header);
                        }
                    } else {
                        binder = ParcelFieldReader.readIBinder(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ListenerRegistration(binder, filters, firstText, lastText);
            }
            // Kind 21 reads two strings under ids 2 and 3, an int under id 4 and a boolean under
            // id 5. LabeledEntry takes the int first, so ids 4, 2, 3 and 5 become arguments 1 to
            // 4.
            case 21: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                String secondText = null;
                text = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c == 3) {
                            secondText = ParcelFieldReader.createString(parcel, header);
                        } else if (c == 4) {
                            i = ParcelFieldReader.readInt(parcel, header);
                        } else if (c != 5) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        text = ParcelFieldReader.createString(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new LabeledEntry(i, text, secondText, flag);
            }
            // Matches DetailedResult.writeToParcel: id 2 is the count and id 3 a nested
            // ResultDetail.
            case 22: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                ResultDetail detail = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            detail = (ResultDetail) ParcelFieldReader.createParcelable(parcel, header, ResultDetail.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new DetailedResult(i, detail);
            }
            // Matches TimedLabel.writeToParcel: ids 2 and 3 are the two strings and id 4 is a long
            // read with readLong. The long is passed first to the constructor. Setting millis
            // before reading the header has no effect on the result, because millis is only used
            // after the loop.
            case 23: {
                long millis = 0;
                end = ParcelFieldReader.validateObjectHeader(parcel);
                text = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c == 3) {
                            secondText = ParcelFieldReader.createString(parcel, header);
                        } else if (c != 4) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            millis = ParcelFieldReader.readLong(parcel, header);
                        }
                    } else {
                        text = ParcelFieldReader.createString(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new TimedLabel(millis, text, secondText);
            }
            // Matches CodedMessage.writeToParcel: id 2 is the code and id 3 the text, passed to
            // the constructor string first.
            case 24: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            text = ParcelFieldReader.createString(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new CodedMessage(text, i);
            }
            // Same layout as kind 11, but it builds PayloadUpdate.
            case 25: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                Payload payload = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            payload = (Payload) ParcelFieldReader.createParcelable(parcel, header, Payload.CREATOR);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new PayloadUpdate(i, payload);
            }
            // Only id 2 is read, as an int. The default branch below has an identical loop and
            // differs only in building SimpleStatus.
            case 26: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ParcelFieldReader.skipUnknownField(parcel, header);
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new StatusResponse(i);
            }
            // Java takes default only when no case label matches, wherever it sits, so kinds 27
            // and 28 listed after it still reach their own branches. Every other unmatched kind,
            // such as -1 or 29, decodes as SimpleStatus from id 2.
            default: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ParcelFieldReader.skipUnknownField(parcel, header);
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new SimpleStatus(i);
            }
            // Same three-field layout as kind 17, but it builds DataResponse.
            case 27: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                int second = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                            } else {
                                bytes = ParcelFieldReader.createByteArray(parcel, header);
                            }
                        } else {
                            second = ParcelFieldReader.readInt(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new DataResponse(bytes, i, second);
            }
            // Two ints under ids 2 and 3, passed to IntPairResponse in id order.
            case 28: {
                end = ParcelFieldReader.validateObjectHeader(parcel);
                i = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        } else {
                            second = ParcelFieldReader.readInt(parcel, header);
                        }
                    } else {
                        i = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new IntPairResponse(i, second);
            }
        }
    }

    /**
     * Builds an empty array of length i whose element type follows the same kind mapping as
     * createFromParcel. A kind added there also needs a case here, or its arrays come out as
     * SimpleStatus[].
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ToggleState[i];
            case 1:
                return new ConfiguredItem[i];
            case 2:
                return new FileDescriptorResponse[i];
            case 3:
                return new FileHandleResponse[i];
            case 4:
                return new FlagResponse[i];
            case 5:
                return new DualFlagResponse[i];
            case 6:
                return new BooleanResponse[i];
            case 7:
                return new TextResponse[i];
            case 8:
                return new ConnectionConfigResponse[i];
            case 9:
                return new ConnectionConfigsResponse[i];
            case 10:
                return new EntryListResponse[i];
            case 11:
                return new PayloadResponse[i];
            case 12:
                return new NameResponse[i];
            case 13:
                return new ItemListResult[i];
            case 14:
                return new OpenFileResponse[i];
            case 15:
                return new EntryResponse[i];
            case 16:
                return new IdentifierResponse[i];
            case 17:
                return new BytesResponse[i];
            case 18:
                return new StatusFlag[i];
            case 19:
                return new NamedValue[i];
            case 20:
                return new ListenerRegistration[i];
            case 21:
                return new LabeledEntry[i];
            case 22:
                return new DetailedResult[i];
            case 23:
                return new TimedLabel[i];
            case 24:
                return new CodedMessage[i];
            case 25:
                return new PayloadUpdate[i];
            case 26:
                return new StatusResponse[i];
            // As in createFromParcel, default covers only kinds that have no case, so 27 and 28
            // below are still matched.
            default:
                return new SimpleStatus[i];
            case 27:
                return new DataResponse[i];
            case 28:
                return new IntPairResponse[i];
        }
    }
}
