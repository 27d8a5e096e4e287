// Stand-in for a preferences protobuf message type of the datastore library.
package androidx.datastore.preferences.protobuf;

public class s0_2 {
}
