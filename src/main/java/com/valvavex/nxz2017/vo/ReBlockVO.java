package com.valvavex.nxz2017.vo;

import java.util.List;

/**
 * 楼栋列表
 */
public class ReBlockVO extends BaseModel {
    private List<BlockVO> data;

    public List<BlockVO> getData() {
        return data;
    }

    public class BlockVO {
        private String BLOCKNAME;
        private int RID;
        private String BLOCKNO;
        /**
         * "T" when the block is split into cells (单元).
         */
        private String CELLREQD;

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public int getRID() {
            return RID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getCELLREQD() {
            return CELLREQD;
        }
    }
}
