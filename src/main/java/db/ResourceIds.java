/*
 * Holds a fixed table of numbers as public static fields of one abstract class that has no
 * methods: single int fields with small values, and int arrays whose entries are eight-digit
 * hexadecimal constants. Nothing here computes anything. Each value comes from a field initializer
 * or, where there is none, from the default 0, and the JVM runs these initializers once, in
 * declaration order, when the class is first initialized, so the first read of any field builds
 * every array. No field is final, so any class can reassign a number or replace an array, and an
 * element written through one reference is seen by every other reader of that array.
 */
package db;

/**
 * Declared abstract with no abstract members and no declared constructor, so it cannot be created
 * with new and its static members are read through the class name: ResourceIds.A0 reads 9.
 */
public abstract class ResourceIds {

    /**
     * The single ints come in runs that climb by one across names with the same trailing
     * character. s0 is 0, t0 is 1, u0 is 3, then v0 through z0 and A0 through Z0 run on from 4 to
     * 34, so A0 holds 9 as the step after z0 = 8.
     */
    public static int A0 = 9;
    public static int A3 = 10;
    public static int A4 = 11;
    /**
     * With no initializer A6 reads 0, the same as C6, which heads the gapless run C6 = 0, D6 = 1
     * up to Z6 = 23.
     */
    public static int A6;
    public static int A7 = 50;
    public static int B0 = 10;
    /**
     * Reads 0 and heads the run B2 through R2 (0 to 16). S2 then jumps to 19 and T2 to 20, so no
     * member of this run holds 17 or 18.
     */
    public static int B2;
    public static int B3 = 11;
    public static int B4 = 12;
    public static int B7 = 51;
    public static int C0 = 11;
    public static int C2 = 1;
    public static int C4 = 13;
    public static int C6;
    public static int C7 = 52;
    public static int D0 = 12;
    public static int D2 = 2;
    /**
     * Reads 0, with E3 at 1. The names ending in 3 form several short runs that each restart at 0:
     * H3 and I3, K3 and L3, N3 to P3, R3 to T3, W3 to Y3.
     */
    public static int D3;
    public static int D6 = 1;
    public static int D7 = 53;
    /**
     * E has no initializer and reads 0, and F through P count up from 1, so P ends at 11.
     */
    public static int E;
    public static int E0 = 13;
    public static int E2 = 3;
    public static int E3 = 1;
    public static int E6 = 2;
    public static int E7 = 54;
    public static int F = 1;
    public static int F0 = 14;
    public static int F2 = 4;
    public static int F6 = 3;
    /**
     * F7 is 57 while E7 is 54. The long run from a7 = 24 to M7 = 64 skips 55 and 56 here, and no
     * name ending in 7 holds either of them.
     */
    public static int F7 = 57;
    public static int G = 2;
    public static int G0 = 15;
    public static int G2 = 5;
    public static int G6 = 4;
    public static int G7 = 58;
    public static int H = 3;
    public static int H0 = 16;
    public static int H2 = 6;
    public static int H3;
    /**
     * Reads 0, with I5 and J5 at 1 and 2. K5 is an array, and the next run restarts at L5 = 0 and
     * climbs without gaps to Z5 = 14.
     */
    public static int H5;
    public static int H6 = 5;
    public static int H7 = 59;
    public static int I = 4;
    public static int I0 = 17;
    public static int I2 = 7;
    public static int I3 = 1;
    public static int I5 = 1;
    public static int I6 = 6;
    public static int I7 = 60;
    public static int J = 5;
    public static int J0 = 18;
    public static int J2 = 8;
    public static int J5 = 2;
    public static int J6 = 7;
    public static int J7 = 61;
    public static int K = 6;
    public static int K0 = 19;
    /**
     * K1 reads 0, but L1 starts at 2, so the run K1, L1 through O1 has no member equal to 1.
     */
    public static int K1;
    public static int K2 = 9;
    public static int K3;
    public static int K6 = 8;
    public static int K7 = 62;
    public static int L = 7;
    public static int L0 = 20;
    public static int L1 = 2;
    public static int L2 = 10;
    public static int L3 = 1;
    /**
     * L4, R4 and U4 all have no initializer and read 0. U4 heads V4 = 1 through Z4 = 5.
     */
    public static int L4;
    public static int L5;
    public static int L6 = 9;
    public static int L7 = 63;
    public static int M = 8;
    public static int M0 = 21;
    public static int M1 = 3;
    public static int M2 = 11;
    public static int M5 = 1;
    public static int M6 = 10;
    public static int M7 = 64;
    public static int N = 9;
    public static int N0 = 22;
    public static int N1 = 4;
    public static int N2 = 12;
    public static int N3;
    public static int N5 = 2;
    public static int N6 = 11;
    public static int O = 10;
    public static int O0 = 23;
    public static int O1 = 5;
    public static int O2 = 13;
    public static int O3 = 1;
    public static int O5 = 3;
    public static int O6 = 12;
    /**
     * O7 has no initializer and reads 0, so O7, P7 and Q7 hold 0, 1 and 2. These three sit apart
     * from the a7-to-M7 run, whose lowest value is 24.
     */
    public static int O7;
    public static int P = 11;
    public static int P0 = 24;
    public static int P2 = 14;
    public static int P3 = 2;
    public static int P5 = 4;
    public static int P6 = 13;
    public static int P7 = 1;
    public static int Q0 = 25;
    public static int Q1;
    public static int Q2 = 15;
    public static int Q5 = 5;
    public static int Q6 = 14;
    public static int Q7 = 2;
    public static int R0 = 26;
    public static int R1 = 1;
    public static int R2 = 16;
    public static int R3;
    public static int R4;
    public static int R5 = 6;
    public static int R6 = 15;
    public static int S0 = 27;
    public static int S2 = 19;
    public static int S3 = 1;
    public static int S5 = 7;
    public static int S6 = 16;
    /**
     * T reads 0 and U is 1. W restarts at 0, and X, Y and Z follow at 1, 2 and 3.
     */
    public static int T;
    public static int T0 = 28;
    public static int T2 = 20;
    public static int T3 = 2;
    public static int T5 = 8;
    public static int T6 = 17;
    public static int U = 1;
    public static int U0 = 29;
    public static int U1;
    public static int U4;
    public static int U5 = 9;
    public static int U6 = 18;
    public static int V0 = 30;
    public static int V2;
    public static int V4 = 1;
    public static int V5 = 10;
    public static int V6 = 19;
    public static int W;
    public static int W0 = 31;
    public static int W1;
    public static int W2 = 1;
    public static int W3;
    public static int W4 = 2;
    public static int W5 = 11;
    public static int W6 = 20;
    public static int X = 1;
    public static int X0 = 32;
    public static int X1 = 1;
    public static int X2 = 2;
    public static int X3 = 1;
    public static int X4 = 3;
    public static int X5 = 12;
    public static int X6 = 21;
    public static int Y = 2;
    public static int Y0 = 33;
    public static int Y3 = 2;
    public static int Y4 = 4;
    public static int Y5 = 13;
    public static int Y6 = 22;
    public static int Z = 3;
    public static int Z0 = 34;
    public static int Z2 = 1;
    public static int Z4 = 5;
    public static int Z5 = 14;
    public static int Z6 = 23;
    /**
     * a0 starts a second run from 4 up to n0 = 17, which overlaps the A0 run: f0 and A0 both hold
     * 9, and n0 and I0 both hold 17.
     */
    public static int a0 = 4;
    /**
     * a1 = 35 carries on from Z0 = 34 even though its trailing digit differs. c1 is 37 and d1 is
     * 39, so this run has no 38.
     */
    public static int a1 = 35;
    public static int a3 = 2;
    public static int a5 = 6;
    /**
     * a6 = 15 starts a run up to k6 = 25 that overlaps the C6-to-Z6 run. For example, a6 and R6
     * both hold 15.
     */
    public static int a6 = 15;
    /**
     * This is the lowest value in the run of names ending in 7. It counts up through z7 = 49 and
     * continues in A7 = 50 through M7 = 64.
     */
    public static int a7 = 24;
    public static int b0 = 5;
    public static int b1 = 36;
    public static int b2;
    public static int b3 = 3;
    public static int b5 = 7;
    public static int b6 = 16;
    public static int b7 = 25;
    public static int c0 = 6;
    public static int c1 = 37;
    public static int c2 = 1;
    public static int c3 = 4;
    public static int c5 = 8;
    public static int c6 = 17;
    public static int c7 = 26;
    public static int d0 = 7;
    public static int d1 = 39;
    public static int d2 = 2;
    /**
     * d3 is 6 while c3 is 4, so the run starting at a3 = 2 has no 5. It then goes on to g3 = 9.
     */
    public static int d3 = 6;
    public static int d5 = 9;
    public static int d6 = 18;
    public static int d7 = 27;
    public static int e0 = 8;
    public static int e1 = 40;
    public static int e3 = 7;
    public static int e6 = 19;
    public static int e7 = 28;
    public static int f0 = 9;
    public static int f1 = 41;
    public static int f3 = 8;
    /**
     * Restarts at 0, and g5 through l5 reach 6. m5 then jumps to 9 and n5 to 10.
     */
    public static int f5;
    public static int f6 = 20;
    public static int f7 = 29;
    public static int g0 = 10;
    public static int g3 = 9;
    public static int g5 = 1;
    public static int g6 = 21;
    public static int g7 = 30;
    public static int h0 = 11;
    public static int h1;
    public static int h5 = 2;
    public static int h6 = 22;
    public static int h7 = 31;
    public static int i0 = 12;
    public static int i1 = 1;
    /**
     * Reads 0 and heads i3 through r3, which hold 0 to 9 with no gaps.
     */
    public static int i3;
    public static int i5 = 3;
    public static int i6 = 23;
    public static int i7 = 32;
    public static int j0 = 13;
    public static int j1 = 2;
    public static int j3 = 1;
    public static int j4;
    public static int j5 = 4;
    public static int j6 = 24;
    public static int j7 = 33;
    public static int k0 = 14;
    public static int k1 = 3;
    public static int k3 = 2;
    public static int k4 = 1;
    public static int k5 = 5;
    public static int k6 = 25;
    public static int k7 = 34;
    /**
     * Reads 0 and heads l through s, which hold 0 to 7.
     */
    public static int l;
    public static int l0 = 15;
    public static int l1 = 4;
    public static int l3 = 3;
    public static int l4 = 2;
    public static int l5 = 6;
    public static int l7 = 35;
    public static int m = 1;
    public static int m0 = 16;
    public static int m1 = 5;
    public static int m3 = 4;
    public static int m4 = 3;
    public static int m5 = 9;
    /**
     * Reads 0 and heads m6 through w6, which hold 0 to 10. After that x6 is 12 and y6 is 14,
     * skipping 11 and 13.
     */
    public static int m6;
    public static int m7 = 36;
    public static int n = 2;
    public static int n0 = 17;
    public static int n1 = 6;
    public static int n3 = 5;
    public static int n4 = 4;
    public static int n5 = 10;
    public static int n6 = 1;
    public static int n7 = 37;
    public static int o = 3;
    public static int o3 = 6;
    public static int o6 = 2;
    public static int o7 = 38;
    public static int p = 4;
    public static int p3 = 7;
    /**
     * Reads 0 and heads p4 through z4, which hold 0 to 10. The count carries on in A4 = 11, B4 =
     * 12 and C4 = 13, so lower- and upper-case names share one run.
     */
    public static int p4;
    public static int p6 = 3;
    public static int p7 = 39;
    public static int q = 5;
    public static int q0 = 3;
    public static int q1;
    public static int q3 = 8;
    public static int q4 = 1;
    public static int q6 = 4;
    public static int q7 = 40;
    public static int r = 6;
    public static int r1 = 1;
    public static int r3 = 9;
    public static int r4 = 2;
    public static int r5;
    public static int r6 = 5;
    public static int r7 = 41;
    public static int s = 7;
    public static int s0;
    public static int s4 = 3;
    public static int s5 = 1;
    public static int s6 = 6;
    public static int s7 = 42;
    public static int t0 = 1;
    /**
     * t1, u1 and v1 hold 0, 1 and 2. The same three values recur in t2, u2, v2 and in t3, u3, v3.
     */
    public static int t1;
    public static int t2;
    public static int t3;
    public static int t4 = 4;
    public static int t5 = 2;
    public static int t6 = 7;
    public static int t7 = 43;
    public static int u0 = 3;
    public static int u1 = 1;
    public static int u2 = 1;
    public static int u3 = 1;
    public static int u4 = 5;
    public static int u5 = 3;
    public static int u6 = 8;
    public static int u7 = 44;
    /**
     * v, w and x hold 0, 1 and 2.
     */
    public static int v;
    public static int v0 = 4;
    public static int v1 = 2;
    public static int v2 = 2;
    public static int v3 = 2;
    public static int v4 = 6;
    public static int v5 = 4;
    public static int v6 = 9;
    public static int v7 = 45;
    public static int w = 1;
    public static int w0 = 5;
    public static int w2 = 3;
    public static int w3 = 3;
    public static int w4 = 7;
    public static int w5 = 5;
    public static int w6 = 10;
    public static int w7 = 46;
    public static int x = 2;
    public static int x0 = 6;
    public static int x3 = 4;
    public static int x4 = 8;
    public static int x5 = 6;
    public static int x6 = 12;
    public static int x7 = 47;
    public static int y0 = 7;
    public static int y3 = 5;
    public static int y4 = 9;
    public static int y5 = 7;
    public static int y6 = 14;
    public static int y7 = 48;
    public static int z0 = 8;
    public static int z2;
    public static int z3 = 6;
    public static int z4 = 10;
    public static int z7 = 49;

    /**
     * Holds 29 entries in ascending order. Its 0x7F0402B0 at index 12 also appears in k, R, I1,
     * J1, S1, A2, o4, E4 and q5, usually at a different index, so a position in one array does not
     * carry over to another.
     */
    public static int[] a = new int[]{0x7F040056, 0x7F04005D, 0x7F04005E, 0x7F040238, 0x7F040239, 0x7F04023A, 0x7F04023B, 0x7F04023C, 0x7F04023D, 0x7F040265, 0x7F04027F, 0x7F040280, 0x7F0402B0,
            0x7F040334, 0x7F04033B, 0x7F040341, 0x7F040342, 0x7F040348, 0x7F04035B, 0x7F040371, 0x7F0403F4, 0x7F0404A0, 0x7F0404E3, 0x7F0404EA, 0x7F0404EB, 0x7F0405E4, 0x7F0405E8,
            0x7F040670, 0x7F04067D};
    /**
     * Its single value, 0x010100B3, is also the first entry of F1, p2 and E4.
     */
    public static int[] b = new int[]{0x010100B3};
    /**
     * Its single value, 0x0101013F, is also the first entry of p0.
     */
    public static int[] c = new int[]{0x0101013F};
    /**
     * Empty, so d.length is 0. A loop over d runs no times, and reading d[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] d = new int[]{};
    /**
     * Six entries. The first two (0x7F040056, 0x7F04005D) and the last (0x7F04067D) are also the
     * first two and the last entry of a.
     */
    public static int[] e = new int[]{0x7F040056, 0x7F04005D, 0x7F0401EE, 0x7F040334, 0x7F0405E8, 0x7F04067D};
    public static int[] f = new int[]{0x7F0402C7, 0x7F040361};
    /**
     * Eight entries in ascending order, so the one value with the 0x0101 prefix comes first and
     * the seven 0x7F04 values follow.
     */
    public static int[] g = new int[]{0x010100F2, 0x7F04019B, 0x7F04019C, 0x7F0403E9, 0x7F0403EA, 0x7F040496, 0x7F04056E, 0x7F040570};
    /**
     * Holds the same six values in the same order as B5. They are still two separate array
     * objects, so writing an element of one leaves the other unchanged.
     */
    public static int[] h = new int[]{0x0101011C, 0x01010194, 0x01010195, 0x01010196, 0x0101030C, 0x0101030D};
    /**
     * Ends with 0x01010199, which is also the first entry of j and the only entry of C5.
     */
    public static int[] i = new int[]{0x010100D0, 0x01010199};
    public static int[] j = new int[]{0x01010199, 0x01010449, 0x0101044A, 0x0101044B};
    /**
     * Three entries with the 0x0101 prefix followed by five with 0x7F04, eight in all.
     */
    public static int[] k = new int[]{0x010100D4, 0x0101048F, 0x01010540, 0x7F0402B0, 0x7F0402C8, 0x7F0403D9, 0x7F0403DA, 0x7F0405DA};
    /**
     * Four entries: 0x7F0405D4, 0x7F0405D5, 0x7F0405D7, 0x7F0405D8. The skipped 0x7F0405D6 is an
     * entry of s3.
     */
    public static int[] t = new int[]{0x7F0405D4, 0x7F0405D5, 0x7F0405D7, 0x7F0405D8};
    public static int[] u = new int[]{0x7F0403D3, 0x7F0403D4, 0x7F0403D5};
    public static int[] y = new int[]{0x01010119, 0x7F040582, 0x7F04066E, 0x7F04066F};
    public static int[] z = new int[]{0x01010142, 0x7F040662, 0x7F040663, 0x7F040664};
    /**
     * Seven entries, all with the 0x0101 prefix. Its first, 0x01010034, also opens B, r0, N7, Q3
     * and S7.
     */
    public static int[] A = new int[]{0x01010034, 0x0101016D, 0x0101016E, 0x0101016F, 0x01010170, 0x01010392, 0x01010393};
    /**
     * Holds 22 entries. Its values 0x7F04030E, 0x7F040317, 0x7F040611 and 0x7F040649 are also the
     * last four entries of l6.
     */
    public static int[] B = new int[]{0x01010034, 0x7F04004F, 0x7F040050, 0x7F040051, 0x7F040052, 0x7F040053, 0x7F04028C, 0x7F04028D, 0x7F04028E, 0x7F04028F, 0x7F040291, 0x7F040292, 0x7F040293,
            0x7F040294, 0x7F0402B4, 0x7F0402EA, 0x7F04030E, 0x7F040317, 0x7F04038D, 0x7F0403E2, 0x7F040611, 0x7F040649};
    /**
     * Holds 127 entries, two with the 0x0101 prefix first. Its opening run 0x7F04000E through
     * 0x7F04002E has no 0x7F04001B; that value is an entry of a4.
     */
    public static int[] C = new int[]{0x01010057, 0x010100AE, 0x7F04000E, 0x7F04000F, 0x7F040010, 0x7F040011, 0x7F040012, 0x7F040013, 0x7F040014, 0x7F040015, 0x7F040016, 0x7F040017, 0x7F040018,
            0x7F040019, 0x7F04001A, 0x7F04001C, 0x7F04001D, 0x7F04001E, 0x7F04001F, 0x7F040020, 0x7F040021, 0x7F040022, 0x7F040023, 0x7F040024, 0x7F040025, 0x7F040026, 0x7F040027, 0x7F040028,
            0x7F040029, 0x7F04002A, 0x7F04002B, 0x7F04002C, 0x7F04002D, 0x7F04002E, 0x7F040032, 0x7F040034, 0x7F040035, 0x7F040036, 0x7F040037, 0x7F04004C, 0x7F04017D, 0x7F040194, 0x7F040195,
            0x7F040196, 0x7F040197, 0x7F040198, 0x7F04019D, 0x7F04019E, 0x7F0401B8, 0x7F0401C1, 0x7F0401FB, 0x7F0401FC, 0x7F0401FD, 0x7F040200, 0x7F040201, 0x7F040202, 0x7F040203, 0x7F040214,
            0x7F040216, 0x7F040220, 0x7F040247, 0x7F04027B, 0x7F04027C, 0x7F04027D, 0x7F040282, 0x7F040287, 0x7F040298, 0x7F040299, 0x7F0402AD, 0x7F0402AE, 0x7F0402AF, 0x7F040341, 0x7F040353,
            0x7F0403E5, 0x7F0403E6, 0x7F0403E7, 0x7F0403E8, 0x7F0403EB, 0x7F0403EC, 0x7F0403ED, 0x7F0403EE, 0x7F0403EF, 0x7F0403F0, 0x7F0403F1, 0x7F0403F2, 0x7F0403F3, 0x7F0404BA, 0x7F0404BB,
            0x7F0404BC, 0x7F0404E2, 0x7F0404E4, 0x7F040507, 0x7F040509, 0x7F04050A, 0x7F04050B, 0x7F04055A, 0x7F04055B, 0x7F04055C, 0x7F04055D, 0x7F04057A, 0x7F04057B, 0x7F0405EF, 0x7F040628,
            0x7F04062A, 0x7F04062B, 0x7F04062C, 0x7F04062E, 0x7F04062F, 0x7F040630, 0x7F040631, 0x7F04063D, 0x7F04063E, 0x7F0406A3, 0x7F0406A4, 0x7F0406A6, 0x7F0406A7, 0x7F0406D9, 0x7F0406F8,
            0x7F0406F9, 0x7F0406FA, 0x7F0406FB, 0x7F0406FC, 0x7F0406FD, 0x7F0406FE, 0x7F0406FF, 0x7F040700, 0x7F040701};
    /**
     * Twelve entries, all with the 0x7F04 prefix.
     */
    public static int[] D = new int[]{0x7F040057, 0x7F040061, 0x7F040062, 0x7F040064, 0x7F040065, 0x7F040066, 0x7F040344, 0x7F040345, 0x7F04043D, 0x7F0404A6, 0x7F0406D6, 0x7F0406D7};
    public static int[] Q = new int[]{0x01010139, 0x7F040339, 0x7F04035C, 0x7F04045C, 0x7F040567, 0x7F040569, 0x7F0406AF, 0x7F0406B2, 0x7F0406B4};
    /**
     * Twelve entries. It shares 0x7F04005F with V, S1, A2, o4, q5, S7 and X7.
     */
    public static int[] R = new int[]{0x7F04005F, 0x7F0402B0, 0x7F0402D9, 0x7F0402DA, 0x7F0402DB, 0x7F0402DC, 0x7F0402DD, 0x7F04033C, 0x7F04049F, 0x7F0404B3, 0x7F0404B5, 0x7F0404B6};
    /**
     * Two entries. Its first, 0x01010140, is also an entry of p0, R7, S7, A1, B1 and D1.
     */
    public static int[] S = new int[]{0x01010140, 0x7F04036B};
    /**
     * Holds 19 entries. The whole of h2 (0x7F0404B3, 0x7F0404B5, 0x7F0404B6, 0x7F0404B9) sits
     * inside it in the same order. Its run 0x7F040071 to 0x7F040079 skips 0x7F040076, which is the
     * only entry of Q4.
     */
    public static int[] V = new int[]{0x0101011F, 0x01010120, 0x01010440, 0x7F04005F, 0x7F040071, 0x7F040072, 0x7F040073, 0x7F040074, 0x7F040075, 0x7F040077, 0x7F040078, 0x7F040079, 0x7F040327, 0x7F0404B3,
            0x7F0404B5, 0x7F0404B6, 0x7F0404B9, 0x7F040561, 0x7F040564};
    /**
     * One entry.
     */
    public static int[] o0 = new int[]{0x7F04003C};
    /**
     * Holds 13 entries. From 0x7F04023E to 0x7F040244 it has five values, lacking 0x7F040240 and
     * 0x7F040243; e5 holds all seven.
     */
    public static int[] p0 = new int[]{0x0101013F, 0x01010140, 0x7F0401A2, 0x7F0401A3, 0x7F0401A4, 0x7F0401A6, 0x7F0401A7, 0x7F0401A8, 0x7F04023E, 0x7F04023F, 0x7F040241, 0x7F040242, 0x7F040244};
    /**
     * Holds 42 entries: seven with the 0x0101 prefix, led by 0x01010034, then 35 with 0x7F04.
     */
    public static int[] r0 = new int[]{0x01010034, 0x01010095, 0x01010098, 0x010100AB, 0x0101011F, 0x0101014F, 0x010101E5, 0x7F0401BB, 0x7F0401BC, 0x7F0401BF, 0x7F0401C0, 0x7F0401C2, 0x7F0401C3,
            0x7F0401C4, 0x7F0401C6, 0x7F0401C7, 0x7F0401C8, 0x7F0401C9, 0x7F0401CA, 0x7F0401CB, 0x7F0401CC, 0x7F0401D1, 0x7F0401D2, 0x7F0401D3, 0x7F0401D5, 0x7F0401E7, 0x7F0401E8, 0x7F0401E9,
            0x7F0401EA, 0x7F0401EB, 0x7F0401EC, 0x7F0401ED, 0x7F0402BF, 0x7F04033A, 0x7F040349, 0x7F04034D, 0x7F040516, 0x7F040561, 0x7F040564, 0x7F04056B, 0x7F04063F, 0x7F04064E};
    /**
     * Seven entries. Its 0x7F04055E and 0x7F040572 are also the last two entries of U2.
     */
    public static int[] g1 = new int[]{0x7F0401BA, 0x7F0401CD, 0x7F0401CE, 0x7F0401CF, 0x7F04055E, 0x7F040571, 0x7F040572};
    public static int[] o1 = new int[]{0x7F04035D, 0x7F04035F, 0x7F040360};
    /**
     * Two entries, 0x7F0401E3 and 0x7F0401E6. 0x7F0401E4 is an entry of s1, and 0x7F0401E5 is an
     * entry of U3.
     */
    public static int[] p1 = new int[]{0x7F0401E3, 0x7F0401E6};
    /**
     * Three entries. Its middle value, 0x7F040431, is the only entry of K4.
     */
    public static int[] s1 = new int[]{0x7F0401E4, 0x7F040431, 0x7F04055F};
    /**
     * Holds 23 entries, all with the 0x7F04 prefix.
     */
    public static int[] w1 = new int[]{0x7F0401F2, 0x7F0401F3, 0x7F0401F4, 0x7F040245, 0x7F0402CA, 0x7F0402CB, 0x7F0402CC, 0x7F0402CD, 0x7F0402CE, 0x7F0402CF, 0x7F0402D0, 0x7F0402D1, 0x7F0402D8,
            0x7F040319, 0x7F040440, 0x7F040555, 0x7F040557, 0x7F0405DB, 0x7F040670, 0x7F040672, 0x7F040673, 0x7F04067A, 0x7F0406A2};
    public static int[] x1 = new int[]{0x7F040395, 0x7F040396};
    /**
     * Five entries. Its first, 0x010101A5, is also in f2 and i4.
     */
    public static int[] y1 = new int[]{0x010101A5, 0x0101031F, 0x01010647, 0x7F04003D, 0x7F040387};
    public static int[] z1 = new int[]{0x01010107, 0x7F040199, 0x7F04019F, 0x7F0401A0};
    /**
     * Shares long runs with B1 and D1, among them 0x7F0402F7 to 0x7F040309, where all three skip
     * 0x7F040304. Its run 0x7F040397 to 0x7F0403CE has no 0x7F0403C5; that value is an entry of
     * F1.
     */
    public static int[] A1 = new int[]{0x010100C4, 0x010100D0, 0x010100DC, 0x010100F4, 0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9, 0x010100FA, 0x0101011F, 0x01010120, 0x0101013F, 0x01010140,
            0x0101031F, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103B5, 0x010103B6, 0x010103FA, 0x01010440, 0x7F040042,
            0x7F040043, 0x7F04006C, 0x7F04006D, 0x7F04006E, 0x7F0401B4, 0x7F040233, 0x7F040234, 0x7F04028B, 0x7F0402F7, 0x7F0402F8, 0x7F0402F9, 0x7F0402FA, 0x7F0402FB, 0x7F0402FC, 0x7F0402FD,
            0x7F0402FE, 0x7F0402FF, 0x7F040300, 0x7F040301, 0x7F040302, 0x7F040303, 0x7F040305, 0x7F040306, 0x7F040307, 0x7F040308, 0x7F040309, 0x7F04032F, 0x7F040397, 0x7F040398, 0x7F040399,
            0x7F04039A, 0x7F04039B, 0x7F04039C, 0x7F04039D, 0x7F04039E, 0x7F04039F, 0x7F0403A0, 0x7F0403A1, 0x7F0403A2, 0x7F0403A3, 0x7F0403A4, 0x7F0403A5, 0x7F0403A6, 0x7F0403A7, 0x7F0403A8,
            0x7F0403A9, 0x7F0403AA, 0x7F0403AB, 0x7F0403AC, 0x7F0403AD, 0x7F0403AE, 0x7F0403AF, 0x7F0403B0, 0x7F0403B1, 0x7F0403B2, 0x7F0403B3, 0x7F0403B4, 0x7F0403B5, 0x7F0403B6, 0x7F0403B7,
            0x7F0403B8, 0x7F0403B9, 0x7F0403BA, 0x7F0403BB, 0x7F0403BC, 0x7F0403BD, 0x7F0403BE, 0x7F0403BF, 0x7F0403C0, 0x7F0403C1, 0x7F0403C2, 0x7F0403C3, 0x7F0403C4, 0x7F0403C6, 0x7F0403C7,
            0x7F0403C8, 0x7F0403C9, 0x7F0403CA, 0x7F0403CB, 0x7F0403CC, 0x7F0403CD, 0x7F0403CE, 0x7F0403D1, 0x7F0403D8, 0x7F04048F, 0x7F040490, 0x7F0404C2, 0x7F0404D8, 0x7F0404E0, 0x7F0404F5,
            0x7F0404F6, 0x7F0404F7, 0x7F0406B7, 0x7F0406B9, 0x7F0406BB, 0x7F0406DE};
    /**
     * Differs from A1 in holding 0x010100D5 to 0x010100D9, 0x0101053B, 0x0101053C and 0x7F0403D2,
     * and in having no entry above 0x7F0403D8.
     */
    public static int[] B1 = new int[]{0x010100C4, 0x010100D5, 0x010100D6, 0x010100D7, 0x010100D8, 0x010100D9, 0x010100DC, 0x010100F4, 0x010100F5, 0x010100F6, 0x010100F7, 0x010100F8, 0x010100F9,
            0x010100FA, 0x0101011F, 0x01010120, 0x0101013F, 0x01010140, 0x010103B3, 0x010103B4, 0x010103B5, 0x010103B6, 0x01010440, 0x0101053B, 0x0101053C, 0x7F04006C, 0x7F04006D,
            0x7F04006E, 0x7F0401B4, 0x7F0401D8, 0x7F0401D9, 0x7F0401DA, 0x7F0401DB, 0x7F0401DC, 0x7F040230, 0x7F040233, 0x7F040234, 0x7F0402F7, 0x7F0402F8, 0x7F0402F9, 0x7F0402FA, 0x7F0402FB,
            0x7F0402FC, 0x7F0402FD, 0x7F0402FE, 0x7F0402FF, 0x7F040300, 0x7F040301, 0x7F040302, 0x7F040303, 0x7F040305, 0x7F040306, 0x7F040307, 0x7F040308, 0x7F040309, 0x7F04032F, 0x7F04038F,
            0x7F040397, 0x7F040398, 0x7F040399, 0x7F04039A, 0x7F04039B, 0x7F04039C, 0x7F04039D, 0x7F04039E, 0x7F04039F, 0x7F0403A0, 0x7F0403A1, 0x7F0403A2, 0x7F0403A3, 0x7F0403A4, 0x7F0403A5,
            0x7F0403A6, 0x7F0403A7, 0x7F0403A8, 0x7F0403A9, 0x7F0403AA, 0x7F0403AB, 0x7F0403AC, 0x7F0403AD, 0x7F0403AE, 0x7F0403AF, 0x7F0403B0, 0x7F0403B1, 0x7F0403B2, 0x7F0403B3, 0x7F0403B4,
            0x7F0403B5, 0x7F0403B6, 0x7F0403B7, 0x7F0403B8, 0x7F0403B9, 0x7F0403BA, 0x7F0403BB, 0x7F0403BC, 0x7F0403BD, 0x7F0403BE, 0x7F0403BF, 0x7F0403C0, 0x7F0403C1, 0x7F0403C2, 0x7F0403C3,
            0x7F0403C4, 0x7F0403C6, 0x7F0403C7, 0x7F0403C8, 0x7F0403C9, 0x7F0403CA, 0x7F0403CB, 0x7F0403CC, 0x7F0403CD, 0x7F0403CE, 0x7F0403D1, 0x7F0403D2, 0x7F0403D8};
    /**
     * Two entries.
     */
    public static int[] C1 = new int[]{0x7F040236, 0x7F0404DC};
    /**
     * Holds 0x010101B5 and 0x010101B6, which A1 lacks. Unlike A1, its long run has no 0x7F0403A9
     * and no 0x7F0403C0, so an index into this array differs from an index into A1 for the same
     * value.
     */
    public static int[] D1 = new int[]{0x010100C4, 0x010100D0, 0x010100DC, 0x010100F4, 0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9, 0x010100FA, 0x0101011F, 0x01010120, 0x0101013F, 0x01010140,
            0x010101B5, 0x010101B6, 0x0101031F, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103B5, 0x010103B6, 0x010103FA,
            0x01010440, 0x7F040042, 0x7F040043, 0x7F04006C, 0x7F04006D, 0x7F04006E, 0x7F0401B4, 0x7F04022F, 0x7F040233, 0x7F040234, 0x7F04027A, 0x7F04028B, 0x7F0402F7, 0x7F0402F8, 0x7F0402F9,
            0x7F0402FA, 0x7F0402FB, 0x7F0402FC, 0x7F0402FD, 0x7F0402FE, 0x7F0402FF, 0x7F040300, 0x7F040301, 0x7F040302, 0x7F040303, 0x7F040305, 0x7F040306, 0x7F040307, 0x7F040308, 0x7F040309,
            0x7F04032F, 0x7F040397, 0x7F040398, 0x7F040399, 0x7F04039A, 0x7F04039B, 0x7F04039C, 0x7F04039D, 0x7F04039E, 0x7F04039F, 0x7F0403A0, 0x7F0403A1, 0x7F0403A2, 0x7F0403A3, 0x7F0403A4,
            0x7F0403A5, 0x7F0403A6, 0x7F0403A7, 0x7F0403A8, 0x7F0403AA, 0x7F0403AB, 0x7F0403AC, 0x7F0403AD, 0x7F0403AE, 0x7F0403AF, 0x7F0403B0, 0x7F0403B1, 0x7F0403B2, 0x7F0403B3, 0x7F0403B4,
            0x7F0403B5, 0x7F0403B6, 0x7F0403B7, 0x7F0403B8, 0x7F0403B9, 0x7F0403BA, 0x7F0403BB, 0x7F0403BC, 0x7F0403BD, 0x7F0403BE, 0x7F0403BF, 0x7F0403C1, 0x7F0403C2, 0x7F0403C3, 0x7F0403C4,
            0x7F0403C6, 0x7F0403C7, 0x7F0403C8, 0x7F0403C9, 0x7F0403CA, 0x7F0403CB, 0x7F0403CC, 0x7F0403CD, 0x7F0403CE, 0x7F0403D1, 0x7F0403D8, 0x7F04048F, 0x7F040490, 0x7F0404C2, 0x7F0404D8,
            0x7F0404E0, 0x7F0404F7, 0x7F0406B9, 0x7F0406BB};
    public static int[] E1 = new int[]{0x7F040386, 0x7F0405D9};
    /**
     * Seven entries. Its 0x7F0403C5 is the value that A1, B1, D1 and n2 each skip in their long
     * runs.
     */
    public static int[] F1 = new int[]{0x010100B3, 0x7F040392, 0x7F040393, 0x7F040394, 0x7F0403C5, 0x7F0403CF, 0x7F0403D0};
    /**
     * Holds 11 entries. Its run 0x7F04025F to 0x7F040268 skips 0x7F040265, which is an entry of a.
     */
    public static int[] G1 = new int[]{0x7F04004A, 0x7F04025F, 0x7F040260, 0x7F040261, 0x7F040262, 0x7F040263, 0x7F040264, 0x7F040266, 0x7F040267, 0x7F040268, 0x7F04045A};
    /**
     * Eight entries, all with the 0x7F04 prefix.
     */
    public static int[] H1 = new int[]{0x7F040048, 0x7F040049, 0x7F040067, 0x7F0401FA, 0x7F040290, 0x7F040326, 0x7F040579, 0x7F040656};
    /**
     * One entry, the 0x7F0402B0 shared with a and several other arrays.
     */
    public static int[] I1 = new int[]{0x7F0402B0};
    /**
     * Six entries.
     */
    public static int[] J1 = new int[]{0x7F0401F1, 0x7F0402B0, 0x7F0402D2, 0x7F04033A, 0x7F04056B, 0x7F04056F};
    /**
     * Two entries. T1 is a one-entry array holding just this array's first value.
     */
    public static int[] P1 = new int[]{0x7F04006F, 0x7F040070};
    /**
     * Holds 17 entries and ends with 0x7F040561 and 0x7F040564, the pair that makes up J3.
     */
    public static int[] S1 = new int[]{0x0101000E, 0x7F04005F, 0x7F040060, 0x7F04017C, 0x7F0402B0, 0x7F0402BF, 0x7F0402DE, 0x7F0402DF, 0x7F04033A, 0x7F040347, 0x7F04043F, 0x7F0404E9, 0x7F040516,
            0x7F040561, 0x7F040564, 0x7F04056B, 0x7F0406D3};
    public static int[] T1 = new int[]{0x7F04006F};
    /**
     * Two entries.
     */
    public static int[] V1 = new int[]{0x7F04037C, 0x7F0403E3};
    /**
     * Seven consecutive values, 0x7F04030F to 0x7F040315.
     */
    public static int[] Y1 = new int[]{0x7F04030F, 0x7F040310, 0x7F040311, 0x7F040312, 0x7F040313, 0x7F040314, 0x7F040315};
    /**
     * Ten entries: five with the 0x0101 prefix, then five with 0x7F04.
     */
    public static int[] Z1 = new int[]{0x01010532, 0x01010533, 0x0101053F, 0x0101056F, 0x01010570, 0x7F04030D, 0x7F040316, 0x7F040317, 0x7F040318, 0x7F0406C0};
    /**
     * Three entries.
     */
    public static int[] a2 = new int[]{0x01010109, 0x01010200, 0x7F04031A};
    /**
     * Twelve entries, all with the 0x0101 prefix.
     */
    public static int[] e2 = new int[]{0x0101019D, 0x0101019E, 0x010101A1, 0x010101A2, 0x010101A3, 0x010101A4, 0x01010201, 0x0101020B, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
    /**
     * Two entries.
     */
    public static int[] f2 = new int[]{0x010101A5, 0x01010514};
    /**
     * Holds 14 entries, all with the 0x7F04 prefix.
     */
    public static int[] g2 = new int[]{0x7F040041, 0x7F040178, 0x7F04018E, 0x7F040246, 0x7F04025B, 0x7F040354, 0x7F040355, 0x7F040356, 0x7F040357, 0x7F0404B0, 0x7F040518, 0x7F040519, 0x7F04054C,
            0x7F0406E0};
    /**
     * Four entries, found in the same order inside V.
     */
    public static int[] h2 = new int[]{0x7F0404B3, 0x7F0404B5, 0x7F0404B6, 0x7F0404B9};
    /**
     * Holds 19 entries. It has 0x01010320, 0x01010321 and 0x7F0406B7, which j2 and l2 lack.
     */
    public static int[] i2 = new int[]{0x0101031F, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103FA, 0x01010440, 0x7F04025E, 0x7F040320, 0x7F04048F, 0x7F040491, 0x7F0406B7, 0x7F0406B9, 0x7F0406BB};
    /**
     * Same first 16 entries as l2, then 0x7F0406E2 to 0x7F0406E6, where l2 has 0x7F0406E1 to
     * 0x7F0406E5. Both hold 21 entries, but each common tail value sits one index earlier here.
     */
    public static int[] j2 = new int[]{0x0101031F, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103FA, 0x01010440, 0x7F04025E, 0x7F040320, 0x7F04048F,
            0x7F040491, 0x7F0406B9, 0x7F0406BB, 0x7F0406E2, 0x7F0406E3, 0x7F0406E4, 0x7F0406E5, 0x7F0406E6};
    /**
     * Twelve entries.
     */
    public static int[] k2 = new int[]{0x7F04025E, 0x7F04028B, 0x7F040320, 0x7F040384, 0x7F040491, 0x7F0404C2, 0x7F0404CE, 0x7F0404CF, 0x7F0404D0, 0x7F0404D1, 0x7F040573, 0x7F0406B9};
    /**
     * Ends one step lower than j2: its last five are 0x7F0406E1 to 0x7F0406E5.
     */
    public static int[] l2 = new int[]{0x0101031F, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103FA, 0x01010440, 0x7F04025E, 0x7F040320, 0x7F04048F,
            0x7F040491, 0x7F0406B9, 0x7F0406BB, 0x7F0406E1, 0x7F0406E2, 0x7F0406E3, 0x7F0406E4, 0x7F0406E5};
    /**
     * Holds 13 entries, all with the 0x7F04 prefix.
     */
    public static int[] m2 = new int[]{0x7F040320, 0x7F040491, 0x7F040492, 0x7F040493, 0x7F0404A8, 0x7F0404AA, 0x7F0404AB, 0x7F0406BD, 0x7F0406BE, 0x7F0406BF, 0x7F0406DB, 0x7F0406DC, 0x7F0406DD};
    /**
     * Its run from 0x7F040397 skips both 0x7F0403B9 and 0x7F0403C5. 0x7F0403B9 is an entry of J4.
     */
    public static int[] n2 = new int[]{0x010100C4, 0x010100F4, 0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9, 0x010100FA, 0x010103B5, 0x010103B6, 0x7F04006C, 0x7F04006D, 0x7F04006E, 0x7F0401B4,
            0x7F040233, 0x7F040234, 0x7F04032F, 0x7F040397, 0x7F040398, 0x7F040399, 0x7F04039A, 0x7F04039B, 0x7F04039C, 0x7F04039D, 0x7F04039E, 0x7F04039F, 0x7F0403A0, 0x7F0403A1, 0x7F0403A2,
            0x7F0403A3, 0x7F0403A4, 0x7F0403A5, 0x7F0403A6, 0x7F0403A7, 0x7F0403A8, 0x7F0403A9, 0x7F0403AA, 0x7F0403AB, 0x7F0403AC, 0x7F0403AD, 0x7F0403AE, 0x7F0403AF, 0x7F0403B0, 0x7F0403B1,
            0x7F0403B2, 0x7F0403B3, 0x7F0403B4, 0x7F0403B5, 0x7F0403B6, 0x7F0403B7, 0x7F0403B8, 0x7F0403BA, 0x7F0403BB, 0x7F0403BC, 0x7F0403BD, 0x7F0403BE, 0x7F0403BF, 0x7F0403C0, 0x7F0403C1,
            0x7F0403C2, 0x7F0403C3, 0x7F0403C4, 0x7F0403C6, 0x7F0403C7, 0x7F0403C8, 0x7F0403C9, 0x7F0403CA, 0x7F0403CB, 0x7F0403CC, 0x7F0403CD, 0x7F0403CE, 0x7F0403D1, 0x7F0403D8, 0x7F04043E,
            0x7F040443, 0x7F04045B, 0x7F040460};
    /**
     * Nine entries.
     */
    public static int[] o2 = new int[]{0x010100AF, 0x010100C4, 0x01010126, 0x01010127, 0x01010128, 0x7F040280, 0x7F040285, 0x7F04044E, 0x7F04056A};
    /**
     * Four entries, all with the 0x0101 prefix, led by the value in b.
     */
    public static int[] p2 = new int[]{0x010100B3, 0x010100F4, 0x010100F5, 0x01010181};
    /**
     * Two entries, 0x7F04035A and 0x7F04035E.
     */
    public static int[] q2 = new int[]{0x7F04035A, 0x7F04035E};
    /**
     * Two consecutive values.
     */
    public static int[] r2 = new int[]{0x010102AC, 0x010102AD};
    /**
     * Four consecutive values, 0x7F040058 to 0x7F04005B.
     */
    public static int[] s2 = new int[]{0x7F040058, 0x7F040059, 0x7F04005A, 0x7F04005B};
    /**
     * Six consecutive values, 0x7F040415 to 0x7F04041A.
     */
    public static int[] x2 = new int[]{0x7F040415, 0x7F040416, 0x7F040417, 0x7F040418, 0x7F040419, 0x7F04041A};
    /**
     * One entry, which is also in S4.
     */
    public static int[] y2 = new int[]{0x01010220};
    /**
     * Holds 21 entries. Its 0x7F04024E is the value that T4 skips.
     */
    public static int[] A2 = new int[]{0x010100D4, 0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA, 0x010101E5, 0x7F04005F, 0x7F040060, 0x7F04024E, 0x7F0402B0, 0x7F040348, 0x7F04034A, 0x7F04034B,
            0x7F04034C, 0x7F04034E, 0x7F04034F, 0x7F040516, 0x7F040561, 0x7F040564, 0x7F0405DC, 0x7F0405DD};
    /**
     * Three entries.
     */
    public static int[] U2 = new int[]{0x7F0401B9, 0x7F04055E, 0x7F040572};
    /**
     * Ten entries.
     */
    public static int[] Y2 = new int[]{0x0101020D, 0x7F04026C, 0x7F04026D, 0x7F04026E, 0x7F04026F, 0x7F0404A5, 0x7F040508, 0x7F040704, 0x7F040705, 0x7F040706};
    /**
     * Begins with 0x010101B7 to 0x010101BA, the same four consecutive values A2 holds after its
     * first entry.
     */
    public static int[] h3 = new int[]{0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA, 0x7F040369, 0x7F040375, 0x7F040376, 0x7F04037D, 0x7F04037E, 0x7F040382};
    /**
     * Holds 12 entries. Its 0x7F0405D6 is the value that t skips.
     */
    public static int[] s3 = new int[]{0x010101E5, 0x7F0401A5, 0x7F0401BB, 0x7F0401BD, 0x7F0401BE, 0x7F0401BF, 0x7F040516, 0x7F040561, 0x7F040564, 0x7F0405D6, 0x7F0405DC, 0x7F0405DD};
    /**
     * Same two values as G3 in separate arrays. Its last value, 0x7F0406D4, is the only entry of
     * F5.
     */
    public static int[] C3 = new int[]{0x7F04019F, 0x7F0406D4};
    /**
     * Four entries. Its 0x7F040283 and 0x7F040284 also appear in E4.
     */
    public static int[] F3 = new int[]{0x7F040281, 0x7F040283, 0x7F040284, 0x7F040286};
    /**
     * Identical in content to C3.
     */
    public static int[] G3 = new int[]{0x7F04019F, 0x7F0406D4};
    /**
     * Two entries, 0x7F040561 and 0x7F040564. The same pair appears, in this order, in V, r0, S1,
     * A2, s3, E4, e5 and B6.
     */
    public static int[] J3 = new int[]{0x7F040561, 0x7F040564};
    /**
     * Three entries. Its last two are also the last two entries of Q3.
     */
    public static int[] M3 = new int[]{0x010104B6, 0x0101057F, 0x7F0403E2};
    /**
     * Three entries. It differs from M3 only in its first value, 0x01010034.
     */
    public static int[] Q3 = new int[]{0x01010034, 0x0101057F, 0x7F0403E2};
    public static int[] U3 = new int[]{0x7F0401E5, 0x7F040385};
    /**
     * Three entries.
     */
    public static int[] V3 = new int[]{0x7F04049F, 0x7F0405E5, 0x7F040671};
    /**
     * Six entries. a4 holds five of them but not 0x010101E0; it has 0x010101E1 to 0x010101E5
     * instead.
     */
    public static int[] Z3 = new int[]{0x0101000E, 0x010100D0, 0x01010194, 0x010101DE, 0x010101DF, 0x010101E0};
    /**
     * Holds 23 entries, 13 with the 0x0101 prefix. Its 0x7F04001B is the value that C skips.
     */
    public static int[] a4 = new int[]{0x01010002, 0x0101000E, 0x010100D0, 0x01010106, 0x01010194, 0x010101DE, 0x010101DF, 0x010101E1, 0x010101E2, 0x010101E3, 0x010101E4, 0x010101E5, 0x0101026F,
            0x7F04001B, 0x7F04002F, 0x7F040031, 0x7F040040, 0x7F040237, 0x7F04034E, 0x7F04034F, 0x7F0404A7, 0x7F040568, 0x7F0406A9};
    /**
     * Nine entries.
     */
    public static int[] b4 = new int[]{0x010100AE, 0x0101012C, 0x0101012D, 0x0101012E, 0x0101012F, 0x01010130, 0x01010131, 0x7F0404E8, 0x7F0405DE};
    /**
     * Six consecutive values, 0x7F040463 to 0x7F040468.
     */
    public static int[] c4 = new int[]{0x7F040463, 0x7F040464, 0x7F040465, 0x7F040466, 0x7F040467, 0x7F040468};
    /**
     * Ten entries.
     */
    public static int[] d4 = new int[]{0x7F040042, 0x7F040043, 0x7F04028B, 0x7F04048E, 0x7F040490, 0x7F0404C2, 0x7F0404F5, 0x7F0404F6, 0x7F0404F7, 0x7F0406B9};
    public static int[] e4 = new int[]{0x7F0404A9, 0x7F0404AC};
    /**
     * Six entries.
     */
    public static int[] f4 = new int[]{0x7F040046, 0x7F04025D, 0x7F04038F, 0x7F040478, 0x7F04048F, 0x7F04056C};
    /**
     * Two entries. Its 0x7F040390 is also an entry of U7.
     */
    public static int[] g4 = new int[]{0x7F040270, 0x7F040390};
    /**
     * Three consecutive values.
     */
    public static int[] h4 = new int[]{0x7F04060E, 0x7F04060F, 0x7F040610};
    /**
     * Five entries.
     */
    public static int[] i4 = new int[]{0x01010155, 0x01010159, 0x010101A5, 0x7F04040B, 0x7F040561};
    /**
     * Holds 14 entries, all with the 0x7F04 prefix.
     */
    public static int[] o4 = new int[]{0x7F04005F, 0x7F0402B0, 0x7F040367, 0x7F040368, 0x7F04036D, 0x7F04036E, 0x7F040372, 0x7F040373, 0x7F040374, 0x7F040380, 0x7F040381, 0x7F040382, 0x7F04038C,
            0x7F04044F};
    /**
     * Three entries. Its first, 0x7F040333, is also an entry of E4.
     */
    public static int[] D4 = new int[]{0x7F040333, 0x7F040370, 0x7F040450};
    /**
     * Opens with 0x010100B3, the value in b, followed by three more with the 0x0101 prefix and
     * then a long block with 0x7F04.
     */
    public static int[] E4 = new int[]{0x010100B3, 0x010100D4, 0x010100DD, 0x0101011F, 0x7F04017F, 0x7F040283, 0x7F040284, 0x7F040296, 0x7F0402B0, 0x7F040333, 0x7F040368, 0x7F04036A, 0x7F04036C,
            0x7F04036D, 0x7F04036E, 0x7F04036F, 0x7F040375, 0x7F040376, 0x7F040377, 0x7F040378, 0x7F040379, 0x7F04037A, 0x7F04037B, 0x7F04037F, 0x7F040382, 0x7F040383, 0x7F04044F, 0x7F040561,
            0x7F040564, 0x7F0405DF, 0x7F0405E0, 0x7F0405E1, 0x7F0405E2, 0x7F0406AA};
    /**
     * Two entries.
     */
    public static int[] F4 = new int[]{0x7F0401E2, 0x7F04060D};
    /**
     * Holds 19 entries, all with the 0x7F04 prefix.
     */
    public static int[] G4 = new int[]{0x7F04004B, 0x7F040288, 0x7F040289, 0x7F04028A, 0x7F0403DD, 0x7F04043A, 0x7F040442, 0x7F040494, 0x7F0404A3, 0x7F0404AE, 0x7F040517, 0x7F04057D, 0x7F04057E,
            0x7F04057F, 0x7F040580, 0x7F040581, 0x7F0406AB, 0x7F0406AC, 0x7F0406AD};
    /**
     * Three entries.
     */
    public static int[] H4 = new int[]{0x01010176, 0x010102C9, 0x7F0404AF};
    /**
     * One entry.
     */
    public static int[] I4 = new int[]{0x7F0405D3};
    /**
     * Five entries.
     */
    public static int[] J4 = new int[]{0x010100DC, 0x0101031F, 0x7F0403B9, 0x7F04048F, 0x7F0406DE};
    /**
     * One entry, also held by s1.
     */
    public static int[] K4 = new int[]{0x7F040431};
    public static int[] M4 = new int[]{0x7F04045D, 0x7F0406D5};
    /**
     * Two entries.
     */
    public static int[] N4 = new int[]{0x7F0404B2, 0x7F0404B8};
    /**
     * Twelve entries.
     */
    public static int[] O4 = new int[]{0x010100C4, 0x010100EB, 0x010100F1, 0x7F0402E0, 0x7F0402E1, 0x7F0402E2, 0x7F0402E3, 0x7F0402E4, 0x7F040391, 0x7F040515, 0x7F040578, 0x7F0405CA};
    /**
     * One entry.
     */
    public static int[] P4 = new int[]{0x7F040363};
    /**
     * One entry, 0x7F040076, the value skipped in V's run.
     */
    public static int[] Q4 = new int[]{0x7F040076};
    /**
     * Holds 17 entries. Its 0x01010220 is the only entry of y2.
     */
    public static int[] S4 = new int[]{0x010100DA, 0x0101011F, 0x01010220, 0x01010264, 0x7F0401E7, 0x7F04022E, 0x7F040272, 0x7F040329, 0x7F040350, 0x7F04038E, 0x7F0404F8, 0x7F0404F9, 0x7F040558,
            0x7F040559, 0x7F0405E3, 0x7F0405EC, 0x7F0406DF};
    /**
     * Ten entries: 0x7F040249 to 0x7F04024D, then 0x7F04024F to 0x7F040253, skipping 0x7F04024E.
     */
    public static int[] T4 = new int[]{0x7F040249, 0x7F04024A, 0x7F04024B, 0x7F04024C, 0x7F04024D, 0x7F04024F, 0x7F040250, 0x7F040251, 0x7F040252, 0x7F040253};
    /**
     * Eleven entries: the seven consecutive values 0x7F04023E to 0x7F040244, then four more.
     */
    public static int[] e5 = new int[]{0x7F04023E, 0x7F04023F, 0x7F040240, 0x7F040241, 0x7F040242, 0x7F040243, 0x7F040244, 0x7F040561, 0x7F040564, 0x7F0405DC, 0x7F0405DD};
    /**
     * Holds 22 entries.
     */
    public static int[] o5 = new int[]{0x0101000E, 0x01010024, 0x01010146, 0x010102DE, 0x010102DF, 0x7F040331, 0x7F040332, 0x7F040388, 0x7F04038A, 0x7F040657, 0x7F040658, 0x7F040659, 0x7F04065A,
            0x7F04065B, 0x7F04065F, 0x7F040660, 0x7F040661, 0x7F040665, 0x7F0406AF, 0x7F0406B0, 0x7F0406B1, 0x7F0406B3};
    /**
     * Three consecutive values.
     */
    public static int[] p5 = new int[]{0x7F040575, 0x7F040576, 0x7F040577};
    /**
     * Eight entries.
     */
    public static int[] q5 = new int[]{0x0101011F, 0x7F040030, 0x7F040044, 0x7F04005C, 0x7F04005F, 0x7F040060, 0x7F0402B0, 0x7F04043B};
    /**
     * Five entries.
     */
    public static int[] z5 = new int[]{0x010100B2, 0x01010176, 0x0101017B, 0x01010262, 0x7F0404E3};
    /**
     * Two entries. Its 0x7F040235 is also the first entry of V7.
     */
    public static int[] A5 = new int[]{0x010100D0, 0x7F040235};
    /**
     * Holds the same values as h, as its own array.
     */
    public static int[] B5 = new int[]{0x0101011C, 0x01010194, 0x01010195, 0x01010196, 0x0101030C, 0x0101030D};
    /**
     * One entry.
     */
    public static int[] C5 = new int[]{0x01010199};
    /**
     * One entry.
     */
    public static int[] D5 = new int[]{0x7F040273};
    /**
     * Holds 14 entries.
     */
    public static int[] E5 = new int[]{0x01010124, 0x01010125, 0x01010142, 0x7F04056D, 0x7F04057C, 0x7F0405ED, 0x7F0405EE, 0x7F0405F0, 0x7F04065C, 0x7F04065D, 0x7F04065E, 0x7F0406AE, 0x7F0406B5, 0x7F0406B6};
    /**
     * One entry.
     */
    public static int[] F5 = new int[]{0x7F0406D4};
    /**
     * Three entries, all with the 0x0101 prefix.
     */
    public static int[] G5 = new int[]{0x01010002, 0x010100F2, 0x0101014F};
    /**
     * Holds 26 entries: 0x7F0405F1 through 0x7F040606 without gaps, then 0x7F040608, 0x7F04060A,
     * 0x7F04060B and 0x7F04060C, skipping 0x7F040607 and 0x7F040609.
     */
    public static int[] K5 = new int[]{0x7F0405F1, 0x7F0405F2, 0x7F0405F3, 0x7F0405F4, 0x7F0405F5, 0x7F0405F6, 0x7F0405F7, 0x7F0405F8, 0x7F0405F9, 0x7F0405FA, 0x7F0405FB, 0x7F0405FC, 0x7F0405FD,
            0x7F0405FE, 0x7F0405FF, 0x7F040600, 0x7F040601, 0x7F040602, 0x7F040603, 0x7F040604, 0x7F040605, 0x7F040606, 0x7F040608, 0x7F04060A, 0x7F04060B, 0x7F04060C};
    /**
     * Holds 16 entries: twelve with the 0x0101 prefix, then the four 0x7F04 values it shares with
     * B.
     */
    public static int[] l6 = new int[]{0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009A, 0x0101009B, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103AC, 0x01010585, 0x7F04030E,
            0x7F040317, 0x7F040611, 0x7F040649};
    /**
     * One entry.
     */
    public static int[] z6 = new int[]{0x7F040644};
    /**
     * Opens with five values with the 0x0101 prefix, followed by runs of consecutive 0x7F04
     * values. It ends with the J3 pair and a few more.
     */
    public static int[] B6 = new int[]{0x0101000E, 0x0101009A, 0x0101011F, 0x0101013F, 0x01010150, 0x7F040183, 0x7F040184, 0x7F040185, 0x7F040186, 0x7F040187, 0x7F040188, 0x7F040189, 0x7F04018A,
            0x7F04018B, 0x7F04018C, 0x7F04018D, 0x7F040255, 0x7F040256, 0x7F040257, 0x7F040258, 0x7F040259, 0x7F04025A, 0x7F0402B7, 0x7F0402B8, 0x7F0402B9, 0x7F0402BA, 0x7F0402BB, 0x7F0402BC,
            0x7F0402C0, 0x7F0402C1, 0x7F0402C2, 0x7F0402C3, 0x7F0402C4, 0x7F0402C5, 0x7F0402C6, 0x7F0402C9, 0x7F040335, 0x7F040336, 0x7F040337, 0x7F040338, 0x7F04033D, 0x7F04033E, 0x7F04033F,
            0x7F040340, 0x7F0404BD, 0x7F0404BE, 0x7F0404BF, 0x7F0404C0, 0x7F0404C1, 0x7F0404D9, 0x7F0404DA, 0x7F0404DB, 0x7F0404E5, 0x7F0404E6, 0x7F0404E7, 0x7F040561, 0x7F040564, 0x7F0405CE,
            0x7F0405CF, 0x7F0405D0, 0x7F0405D1, 0x7F0405D2, 0x7F0405E9, 0x7F0405EA, 0x7F0405EB};
    /**
     * Three entries. Its first is 0x01010034.
     */
    public static int[] N7 = new int[]{0x01010034, 0x7F0402BD, 0x7F0402BE};
    /**
     * Holds 30 entries. It shares the run 0x7F040238 to 0x7F04023D with a.
     */
    public static int[] R7 = new int[]{0x010100AF, 0x01010140, 0x7F04019A, 0x7F0401EF, 0x7F0401F0, 0x7F040238, 0x7F040239, 0x7F04023A, 0x7F04023B, 0x7F04023C, 0x7F04023D, 0x7F0403F4, 0x7F0403F5, 0x7F04043C,
            0x7F04044F, 0x7F04049D, 0x7F04049E, 0x7F0404E3, 0x7F0405E4, 0x7F0405E6, 0x7F0405E7, 0x7F040670, 0x7F040674, 0x7F040675, 0x7F040676, 0x7F040677, 0x7F040678, 0x7F040679, 0x7F04067B,
            0x7F04067C};
    /**
     * Eight entries: seven with the 0x0101 prefix and one with 0x7F04.
     */
    public static int[] S7 = new int[]{0x01010034, 0x01010098, 0x010100D5, 0x010100F6, 0x0101013F, 0x01010140, 0x0101014F, 0x7F04005F};
    /**
     * Twelve entries. Its first eleven match i2's entries from index 1 onward.
     */
    public static int[] T7 = new int[]{0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103FA, 0x01010440, 0x7F0406B7};
    /**
     * Eleven entries.
     */
    public static int[] U7 = new int[]{0x010100D0, 0x7F040054, 0x7F040231, 0x7F040232, 0x7F0402AB, 0x7F040390, 0x7F04048C, 0x7F0404C2, 0x7F0405CB, 0x7F0406B8, 0x7F0406BA};
    /**
     * Five entries.
     */
    public static int[] V7 = new int[]{0x7F040235, 0x7F040511, 0x7F040512, 0x7F040513, 0x7F040514};
    /**
     * Five entries. Its first, 0x01010000, is the lowest value held by any array here.
     */
    public static int[] W7 = new int[]{0x01010000, 0x010100DA, 0x7F0404B4, 0x7F0404B7, 0x7F040654};
    /**
     * Three entries.
     */
    public static int[] X7 = new int[]{0x010100D4, 0x7F04005F, 0x7F040060};
    /**
     * One entry.
     */
    public static int[] Y7 = new int[]{0x010100C4};
    /**
     * Three entries, all with the 0x0101 prefix.
     */
    public static int[] Z7 = new int[]{0x010100D0, 0x010100F2, 0x010100F3};

}
