package cc.draronex.hatena.cardDB;

// Another module of the app; this screen only declares a field of its type.
public class starter {
}
