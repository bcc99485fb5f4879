package kr.go.ixnedex.m;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kr.go.ixnedex.m.permission.C2D_MESSAGE";
    }
}
