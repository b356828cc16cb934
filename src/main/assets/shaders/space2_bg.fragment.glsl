precision mediump float;
void main(){gl_FragColor=vec4(0.02,0.02,0.1,1.0);}
