package com.landezo;

//******************************************************************
//
//      プロセス共通インタフェース
//
//******************************************************************
public interface Process
{
	// 初期化
	public void initialize();

	// 実行
	public int execute();

	// 描画
	public void draw(Graphics g);

	// 破棄
	public void dispose();
}
