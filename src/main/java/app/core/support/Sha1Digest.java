/*
 * Deterministic byte generator built on SHA-1. setSeed packs seed bytes big-endian into the
 * 64-byte block held in state words 0 to 15, keeps the fill count in state[81], and hashes each
 * full block into the chaining words state[82..86]. The first nextBytes after seeding writes the
 * total seed length in bits and saves the chaining words. Each output block then places a 64-bit
 * blockCount and a padding bit after the seed, hashes the block and emits the 20-byte chaining
 * value. Bytes not yet handed out stay in outBuffer for the next call, and setSeed must come
 * before nextBytes.
 */
package app.core.support;

import java.util.Objects;

/**
 * 自定义 SHA-1 摘要算法：基于种子字节数组生成固定长度的字节序列
 * 原理：以 SHA-1 哈希值为基础，循环填充数据块生成任意长度字节序列
 */
public class Sha1Digest {

    // SHA-1 核心状态数组
    // 索引 0-79：消息扩展字；索引 81：当前块内已填充的字节数
    // 索引 82-86：SHA-1 算法 5 个初始常量（核心哈希值）
    public transient int[] state = new int[87];
    // 累计种子字节数（用于计算填充长度）
    public transient long byteCount;
    // 临时缓存（保存状态数组备份，避免中途修改丢失）
    public transient int[] scratch = new int[37];
    // 输出字节缓存
    public transient byte[] outBuffer = new byte[20];
    // 缓存读取位置（标识下次读取的起始索引）
    public transient int outPos = 20;
    // 输出块计数器（每生成一块加一，参与哈希运算）
    public transient long blockCount;
    // 生成流程状态（0=未设置种子，1=已设置种子，2=已开始生成）
    public transient int phase;

    // 初始化 SHA-1 核心常量（标准算法初始值）
    {
        // These are the standard SHA-1 initial chaining values. processBlock adds each block's
        // result into them, so they carry the running hash and are the source of every output
        // block.
        state[82] = 0x67452301;
        state[83] = 0xEFCDAB89;
        state[84] = 0x98BADCFE;
        state[85] = 0x10325476;
        state[86] = 0xC3D2E1F0;

        phase = 0;
        byteCount = 0;
        outPos = 20;
    }

    public Sha1Digest() {
        // 初始化已在成员变量初始化时完成
    }

    // 按字节偏移的填充标记（0x80 所在位置）
    public static final int[] PAD_MARKS = new int[]{0x80000000, 0x800000, 0x8000, 0x80};
    // 按字节偏移拼接计数器高位时的右移位数
    public static final int[] HIGH_SHIFTS = new int[]{0, 0x28, 0x30, 0x38};
    // 按字节偏移拼接计数器中间位时的右移位数
    public static final int[] LOW_SHIFTS = new int[]{0, 0x8, 0x10, 0x18};
    // 按字节偏移拼接计数器低位时的左移位数
    public static final int[] REV_SHIFTS = new int[]{0, 0x18, 0x10, 0x8};
    // 按字节偏移保留计数器高位的掩码
    public static final int[] BYTE_MASKS = new int[]{0xffffffff, 0xffffff, 0xffff, 0xff};

    /**
     * 处理 64 字节（16 个 32 位字）的 SHA-1 核心运算
     * @param state SHA-1 核心缓冲区（包含 16 个数据字 + 5 个哈希常量）
     */
    public static void processBlock(int[] state) {
        // Takes one 16-word block from state[0..15] and expands it in place into words 16 to 79,
        // which overwrites anything the caller kept there. It then runs the four 20-step rounds on
        // copies of the chaining words and adds the result back into state[82..86].
        int t;
        int ws0 = state[82];
        int ws1 = state[83];
        int ws2 = state[84];
        int ws3 = state[85];
        int ws4 = state[86];

        // 预处理 16~79 索引字（循环左移）
        for (int i = 16; i < 80; ++i) {
            t = state[i - 16] ^ state[i - 14] ^ state[i - 8] ^ state[i - 3];
            state[i] = t << 1 | t >>> 31;
        }

        // 分阶段处理 SHA-1 运算（标准逻辑）
        int temp;
        t = 0;
        while (t < 20) {
            temp = (ws0 << 5 | ws0 >>> 27) + ((ws1 & ws2) | (~ws1 & ws3)) + ws4 + state[t] + 0x5A827999;
            ws4 = ws3;
            ws3 = ws2;
            ws2 = ws1 << 30 | ws1 >>> 2;

            ws1 = ws0;
            ws0 = temp;
            t++;
        }

        while (t < 40) {
            temp = (ws0 << 5 | ws0 >>> 27) + (ws1 ^ ws2 ^ ws3) + ws4 + state[t] + 0x6ED9EBA1;
            ws4 = ws3;
            ws3 = ws2;
            ws2 = ws1 << 30 | ws1 >>> 2;

            ws1 = ws0;
            ws0 = temp;
            t++;
        }
        // 40~59
        while (t < 60) {
            temp = (((ws1 & ws2) | (ws1 & ws3)) | (ws2 & ws3)) + ((ws0 << 5 | ws0 >>> 27) + ws4 + state[t]) + 0x8F1BBCDC;
            ws4 = ws3;
            ws3 = ws2;
            ws2 = ws1 << 30 | ws1 >>> 2;

            ws1 = ws0;
            ws0 = temp;
            t++;
        }
        // 60~79
        while (t < 80) {
            temp = (ws0 << 5 | ws0 >>> 27) + (ws1 ^ ws2 ^ ws3) + ws4 + state[t] + 0xCA62C1D6;
            ws4 = ws3;
            ws3 = ws2;
            ws2 = ws1 << 30 | ws1 >>> 2;

            ws1 = ws0;
            ws0 = temp;
            t++;
        }
        // 更新哈希常量
        state[82] += ws0;
        state[83] += ws1;
        state[84] += ws2;
        state[85] += ws3;
        state[86] += ws4;
    }

    /**
     * 核心方法：生成指定长度的字节数组
     * @param seed 生成种子（任意字节数组）
     * @param x 目标字节长度
     * @return 长度为 x 的字节数组
     */
    public static byte[] computeDigest(byte[] seed, int x) {
        // A fresh instance is used on every call, so the result depends only on seed and x. For
        // the same seed, a shorter request returns a prefix of a longer one, because bytes come
        // from the same 20-byte blocks in the same order.
        Sha1Digest prng = new Sha1Digest();
        prng.setSeed(seed);

        byte[] buf = new byte[x];
        prng.nextBytes(buf);
        return buf;
    }

    /**
     * 将字节数组填充到 SHA-1 核心缓冲区
     * 逻辑：按 32 位字对齐，处理边界字节
     * @param scratch SHA-1 核心缓冲区（16 个数据字 + 5 个常量）
     * @param buf 待填充的字节数组
     * @param off 起始偏移位
     * @param len 结束位置（包含）
     */
    public static void appendBytes(int[] scratch, byte[] buf, int off, int len) {
        // The upper bits of scratch[81] give the word being filled and its low two bits give the
        // byte inside that word. Example: 5 bytes written into an empty buffer set scratch[81] to
        // 5, fill word 0 with bytes 0 to 3 and put byte 4 into the top byte of word 1.
        int count = scratch[81];
        int wordIndex = count >> 2;
        count &= 3;
        // The fill count is kept modulo 64 because a full block is hashed and filling restarts at
        // word 0.
        scratch[81] = scratch[81] + len - off + 1 & 0x3f;

        // 处理未对齐的起始字节
        if (count != 0) {
            while (off <= len && count < 4) {
                scratch[wordIndex] |= (buf[off++] & 0xff) << (3 - count << 3);
                count++;
            }
            if (count == 4) {
                count = 0;
                wordIndex++;
                if (wordIndex == 16) {
                    processBlock(scratch);
                    wordIndex = 0;
                }
            }
            if (off > len) {
                return;
            }
        }

        // 按 32 位字填充（大端字节序）
        count = len - off + 1 >> 2;
        for (int x = 0; x < count; ++x) {
            scratch[wordIndex] = ((buf[off++] & 0xff) << 24
                    | (buf[off++] & 0xff) << 16
                    | (buf[off++] & 0xff) << 8
                    | buf[off++] & 0xff);
            wordIndex++;
            if (wordIndex >= 16) {
                processBlock(scratch);
                wordIndex = 0;
            }
        }

        // 处理末尾不足一个字的字节（其余位补零）
         count = len - off + 1;
        if (count != 0) {
            int x = (buf[off] & 0xff) << 24;
            if (count != 1) {
                x |= (buf[off + 1] & 0xff) << 16;
                if (count != 2) {
                    x |= (buf[off + 2] & 0xff) << 8;
                }
            }
            scratch[wordIndex] = x;
        }
    }

    /**
     * 生成字节流（核心方法）
     * 流程：初始化状态→填充种子→循环生成 SHA-1 摘要→填充数据块→输出字节
     * @param bytes 接收字节的数组（长度即为目标字节数）
     */
    public synchronized void nextBytes(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        }

        // 计算种子缓冲区偏移量（状态数组前 16 个字的有效部分）
        int n = state[81] == 0 ? 0 : (state[81] + 7 >> 2);

        // 未设置种子时不能生成
        if (phase == 0) {
            throw new IllegalStateException("No seed supplied!");
        }
        // This branch runs once per seeding. It saves the chaining words as they stand after
        // seeding into scratch[0..4] so setSeed can restore them, and clears the unused words
        // after the seed. The bit length goes into words 14 and 15, or into scratch[19..20] when
        // 48 or more bytes of the block are filled.
        if (phase == 1) {
            // 备份哈希常量到临时缓存
            System.arraycopy(state, 82, scratch, 0, 5);
            // 清空原始缓冲区（保留种子部分）
            for (int i = n + 3; i < 18; i++) {
                state[i] = 0;
            }
            // 种子长度（位）加上 64 位计数器长度
            long l = (byteCount << 3) + 64L;

            // 填充长度到状态数组
            if (state[81] < 48) {
                state[14] = (int) (l >>> 32);
                state[15] = (int) (l & ~0L);
            } else {
                scratch[19] = (int) (l >>> 32);
                scratch[20] = (int) (l & ~0L);
            }

            // 初始化输出缓存
            outPos = 20;
        }

        // 标记为已开始生成
        phase = 2;

        // 空数组直接返回
        if (bytes.length == 0) {
            return;
        }

        // 1. 先读取缓存中的剩余字节
        int offset = 0;
        // Leftover bytes from the previous call are served first. Example: a 25-byte request uses
        // one full block and 5 bytes of the next, leaving outPos at 5, so the following call
        // starts with the remaining 15 bytes.
        if (outPos < 20) {
            int remain = 20 - outPos;
            if (remain >= bytes.length - offset) {
                remain = bytes.length - offset;
            }
            System.arraycopy(outBuffer, outPos, bytes, offset, remain);
            outPos += remain;
            offset += remain;
        }
        if (offset >= bytes.length) {
            return;
        }

        // 2. 循环生成 SHA-1 摘要并填充数据块
        do {
            // 在种子之后写入计数器与填充标记
            int idx = state[81] & 3;
            // When the seed ends partway through a word, idx is the number of bytes already used
            // in that word. It selects the shifts and masks that split the counter across the
            // partial word and the next two words, with the padding bit placed right after the
            // counter.
            if (idx == 0) {
                // 种子按字对齐时直接写入
                state[n] = (int) (blockCount >>> 32);
                state[n + 1] = (int) (blockCount & ~0L);
                state[n + 2] = PAD_MARKS[0];
            } else {
                // 种子未对齐时按字节偏移拼接
                state[n] |= (int) ((blockCount >>> HIGH_SHIFTS[idx]) & BYTE_MASKS[idx]);
                state[n + 1] = (int) ((blockCount >>> LOW_SHIFTS[idx]) & ~0L);
                state[n + 2] = (int) (blockCount << REV_SHIFTS[idx]) | PAD_MARKS[idx];
            }

            // 超出 48 字节时保存落入下一块的填充字
            if (state[81] > 48) {
                // processBlock overwrites words 16 and up during expansion, so the words that
                // spill into a second block are saved before hashing.
                scratch[5] = state[16];
                scratch[6] = state[17];
            }

            // 处理当前数据块生成摘要
            processBlock(state);

            // 交换缓冲区（保留有效数据）
            if (state[81] > 48) {
                // The first block's words are parked in scratch[21..36] while the second block is
                // hashed from scratch[5..20]. The first block is then put back, so the next
                // iteration starts again from the seed words.
                System.arraycopy(state, 0, scratch, 21, 16);
                System.arraycopy(scratch, 5, state, 0, 16);
                processBlock(state);
                System.arraycopy(scratch, 21, state, 0, 16);
            }

            // 计数器+1，生成下一批数据
            blockCount++;

            // 将哈希常量转换为字节数组
            int pos = 0;
            for (int w = 0; w < 5; ++w) {
                int word = state[w + 82];
                outBuffer[pos++] = (byte) (word >>> 24);
                outBuffer[pos++] = (byte) (word >>> 16);
                outBuffer[pos++] = (byte) (word >>> 8);
                outBuffer[pos++] = (byte) word;
            }

            // 读取输出缓存中的字节
            outPos = 0;
            // At most 20 bytes are taken per block, and outPos records how many were used.
            int copy = 20 < bytes.length - offset ? 20 : bytes.length - offset;
            if (copy > 0) {
                System.arraycopy(outBuffer, 0, bytes, offset, copy);
                offset += copy;
                outPos += copy;
            }

        } while (offset < bytes.length);
    }

    /**
     * 设置生成种子（重置状态+填充种子）
     * @param seed 种子字节数组（非空）
     */
    public final void setSeed(byte[] seed) {
        Objects.requireNonNull(seed, "seed == null");

        // 已生成过输出时先恢复备份的哈希常量
        if (phase == 2) {
            // Re-seeding after output has started restores the chaining words saved when
            // generation began, which removes the output blocks' effect on them. Setting phase
            // back to 1 makes nextBytes finish seeding again.
            System.arraycopy(scratch, 0, state, 82, 5);
        }
        phase = 1;

        if (seed.length != 0) {
            updateSeed(seed);
        }
    }

    /**
     * 更新种子数据到状态数组
     * @param seed 种子字节数组
     */
    public final void updateSeed(byte[] seed) {
        // 填充字节到状态缓冲区
        appendBytes(state, seed, 0, seed.length - 1);
        // byteCount grows across calls, so the length written by nextBytes covers every seed byte
        // supplied.
        byteCount += seed.length;
    }
}
